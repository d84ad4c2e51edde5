/*
 * Compares raw Map.Entry objects by casting their keys to String and calling compareTo, so any
 * other key type fails with ClassCastException.
 */
package cc.ads;

import java.util.Comparator;
import java.util.Map;

public class EntryKeyComparator implements Comparator{
    @Override
    public int compare(Object mapping1, Object mapping2) {
        String key1 = (String) ((Map.Entry) mapping1).getKey();
        String key2 = (String) ((Map.Entry) mapping2).getKey();
        return key1.compareTo(key2);
    }

    public EntryKeyComparator(ParamSorter owner) {}
}
