package cc.ads;

/**
 * The owner of an EntryKeyComparator: sorts request parameters by key.
 */
public interface ParamSorter {
}
