package cc.ads;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * One type chunk: its name, entry offsets into buffer, and the pools its entries refer to.
 */
public class ResourceType {
    private final TypeHeader header;
    private String name;
    private ByteBuffer buffer;
    private StringArray keyStringPool;
    /**
     * One offset per entry, each counted into buffer.
     */
    private long[] offsets;
    private StringArray stringPool;

    public ResourceType(TypeHeader header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public void setKeyStringPool(StringArray keyStringPool) {
        this.keyStringPool = keyStringPool;
    }

    public void setOffsets(long[] offsets) {
        this.offsets = offsets;
    }

    public void setStringPool(StringArray stringPool) {
        this.stringPool = stringPool;
    }

    /**
     * The locale of the header's config; empty language and country for the default config.
     */
    public Locale getLocale() {
        // The header's config must be set before this is called.
        ResourceConfig config = header.getConfig();
        // The Locale constructor throws NullPointerException on a null code, so an unset config
        // must hold empty strings, not null.
        return new Locale(config.getLanguage(), config.getCountry());
    }
}
