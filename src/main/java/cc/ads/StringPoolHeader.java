package cc.ads;

/**
 * Header of a string pool chunk: string and style counts, flags, and where strings and styles
 * start, counted from the chunk start.
 */
public class StringPoolHeader extends BaseTimedValue {
    /** Strings are UTF-8 when set, else UTF-16. */
    public static final int UTF8_FLAG = 1 << 8;

    /**
     * Held as long so unsigned 32-bit header values stay non-negative.
     */
    private long stringCount;
    private long styleCount;
    /**
     * Test with (flags & UTF8_FLAG) != 0: flags 256 means UTF-8, and 0 means UTF-16.
     */
    private long flags;
    /**
     * For example, a 28-byte header followed by 3 string offsets of 4 bytes each gives
     * stringsStart 40 when there are no styles.
     */
    private long stringsStart;
    private long stylesStart;

    public StringPoolHeader(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }

    public long getStringCount() {
        return stringCount;
    }

    public void setStringCount(long stringCount) {
        this.stringCount = stringCount;
    }

    public void setStyleCount(long styleCount) {
        this.styleCount = styleCount;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public long getStringsStart() {
        return stringsStart;
    }

    public void setStringsStart(long stringsStart) {
        this.stringsStart = stringsStart;
    }

    public void setStylesStart(long stylesStart) {
        this.stylesStart = stylesStart;
    }
}
