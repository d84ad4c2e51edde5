package cc.ads;

/**
 * Header of a resource table chunk: how many packages follow.
 */
public class TableHeader extends BaseTimedValue {
    /**
     * Held as long so an unsigned 32-bit count stays non-negative.
     */
    private long packageCount;

    public TableHeader(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }

    public long getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(long packageCount) {
        this.packageCount = packageCount;
    }
}
