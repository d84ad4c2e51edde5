/*
 * Adds a short code and a long timestamp to BaseTimedValue's index, point type and nanoseconds;
 * getId returns the code and getEntryCount returns the stored timestamp.
 */
package cc.ads;

public class TypeSpecHeader extends BaseTimedValue{

    private long timestamp;
    private short code;

    public TypeSpecHeader(int index, int point_type, long nanoseconds) {
        super(index, point_type, nanoseconds);
    }

    public void setReserved(short flagBits) {

    }

    public void setLevel(int level) {

    }

    public void setCode(short code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getEntryCount() {
        return timestamp;
    }

    public short getId() {
        return code;
    }
}
