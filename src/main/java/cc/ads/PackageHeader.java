package cc.ads;

/**
 * Header of a package chunk. typeStrings and keyStrings are the offsets of the two string pools,
 * counted from the chunk start; 0 means there is none.
 */
public class PackageHeader extends BaseTimedValue {
    /**
     * Header fields are unsigned 32-bit values, so they are held in longs.
     */
    private long id;
    private String name;
    private long typeStrings;
    private long lastPublicType;
    private long keyStrings;
    private long lastPublicKey;

    /**
     * type, headerSize and size go to the base; the other fields are filled in by setters after
     * construction.
     */
    public PackageHeader(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTypeStrings() {
        return typeStrings;
    }

    public void setTypeStrings(long typeStrings) {
        this.typeStrings = typeStrings;
    }

    public void setLastPublicType(long lastPublicType) {
        this.lastPublicType = lastPublicType;
    }

    public long getKeyStrings() {
        return keyStrings;
    }

    public void setKeyStrings(long keyStrings) {
        this.keyStrings = keyStrings;
    }

    public void setLastPublicKey(long lastPublicKey) {
        this.lastPublicKey = lastPublicKey;
    }
}
