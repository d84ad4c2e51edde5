package cc.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of a resource table: its type and key string pools, types and type specs.
 */
public class ResourcePackage {
    private final PackageHeader header;
    /**
     * Both pools are set after construction, so they stay null until the parser has read them.
     */
    private StringArray typeStringPool;
    private StringArray keyStringPool;
    /**
     * Types and specs keep the order they were added in, duplicates included.
     */
    private final List<ResourceType> types = new ArrayList<>();
    private final List<ResourceTypeSpec> typeSpecs = new ArrayList<>();

    public ResourcePackage(PackageHeader header) {
        this.header = header;
    }

    public StringArray getTypeStringPool() {
        return typeStringPool;
    }

    public void setTypeStringPool(StringArray typeStringPool) {
        this.typeStringPool = typeStringPool;
    }

    public StringArray getKeyStringPool() {
        return keyStringPool;
    }

    public void setKeyStringPool(StringArray keyStringPool) {
        this.keyStringPool = keyStringPool;
    }

    public void addType(ResourceType type) {
        types.add(type);
    }

    public void addTypeSpec(ResourceTypeSpec typeSpec) {
        typeSpecs.add(typeSpec);
    }
}
