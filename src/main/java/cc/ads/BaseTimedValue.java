package cc.ads;

/**
 * A chunk header of a binary resource file: its type, header size and chunk size.
 */
public abstract class BaseTimedValue {
    protected final int type;
    protected final int headerSize;
    protected final long size;

    public BaseTimedValue(int type, int headerSize, long size) {
        this.type = type;
        this.headerSize = headerSize;
        this.size = size;
    }

    public int getChunkType() {
        return type;
    }

    public int getHeaderSize() {
        return headerSize;
    }

    /**
     * The chunk's size without its header.
     */
    public long getBodySize() {
        // size includes the header: size 1032 with an 8-byte header gives 1024. A header larger
        // than size gives a negative result.
        return size - headerSize;
    }
}
