package cc.ads;

/**
 * One type spec chunk: the type's name and the flags of each of its entries.
 */
public class ResourceTypeSpec {
    private final TypeSpecHeader header;
    private String name;
    /**
     * One flag value per entry of the type, in entry order.
     */
    private long[] entryFlags;

    public ResourceTypeSpec(TypeSpecHeader header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntryFlags(long[] entryFlags) {
        this.entryFlags = entryFlags;
    }
}
