package cc.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed resource table: the global string pool and its packages in file order.
 */
public class ResourceTable {
    private StringArray stringPool;
    /**
     * Packages keep the order addPackage was called in, which is file order.
     */
    private final List<ResourcePackage> packages = new ArrayList<>();

    public void setStringPool(StringArray stringPool) {
        this.stringPool = stringPool;
    }

    public void addPackage(ResourcePackage resourcePackage) {
        packages.add(resourcePackage);
    }
}
