package cc.ads;

/**
 * Header of a type chunk: the type id (1-based), its entry count, where the entries start
 * (counted from the chunk start) and the config the entries are for.
 */
public class TypeHeader extends BaseTimedValue {
    /**
     * The id is 1-based: id 3 names the type at index 2 of the type string pool.
     */
    private short id;
    /**
     * Stored as read; this class offers no getters for either value.
     */
    private short res0;
    private int res1;
    /**
     * Held as long so unsigned 32-bit header values stay non-negative.
     */
    private long entryCount;
    /**
     * The first entry lies at the chunk start plus entriesStart.
     */
    private long entriesStart;
    private ResourceConfig config;

    public TypeHeader(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }

    public short getId() {
        return id;
    }

    public void setId(short id) {
        this.id = id;
    }

    public void setRes0(short res0) {
        this.res0 = res0;
    }

    public void setRes1(int res1) {
        this.res1 = res1;
    }

    public long getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(long entryCount) {
        this.entryCount = entryCount;
    }

    public long getEntriesStart() {
        return entriesStart;
    }

    public void setEntriesStart(long entriesStart) {
        this.entriesStart = entriesStart;
    }

    public ResourceConfig getConfig() {
        return config;
    }

    public void setConfig(ResourceConfig config) {
        this.config = config;
    }
}
