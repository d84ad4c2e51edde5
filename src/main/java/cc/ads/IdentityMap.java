/*
 * Hash table keyed by reference identity rather than equals, with chained buckets whose nodes are
 * never removed. put either overwrites the value of a matching node or adds a new node at the head
 * of its bucket; get walks the same bucket, and findClass scans every node for a Class key with
 * the given name.
 */
package cc.ads;

/**
 * Map  来存储一些我们需要使用的对象值
 */
public class IdentityMap<K, V> {
    private final int mask;
    private final Node<K,V>[] buckets;

    public IdentityMap(){
        this(8192);
    }
    public IdentityMap(int tableSize){
        // The mask works as a modulo only when tableSize is a power of two; the default 8192 gives
        // mask 8191, which keeps the low 13 bits of the identity hash.
        mask = tableSize - 1;
        buckets = new Node[tableSize];
    }

    protected static final class Node<K,V>{
        public final K key;
        public V value;
        public final Node<K,V> next;

        public Node(
                K key,
                V value,
                int hash,
                Node<K, V> next) {
            this.key  =key;
            this.value = value;
            this.next = next;
        }
    }

    /**
     * Names are not hashed, so the cost is linear in table size plus entries; returns null when no
     * Class key matches.
     */
    public Class findClass(String name){
        for (int i = 0; i < buckets.length; i++) {
            Node<K, V>  bucket = buckets[i];
            if (bucket == null) {
                continue;
            }
            Node<K, V> entry = bucket;
            while (entry != null) {
                Object key_ = entry.key;
                if (key_ instanceof Class  && ((Class) key_).getName().equals(name)) {
                    return (Class) key_;
                }
                entry = entry.next;
            }
        }
        return null;
    }

    public final V get(K key) {
        int bucket = System.identityHashCode(key) & mask;
        Node<K,V> entry = buckets[bucket];
        while (entry != null) {
            if (key == entry.key) {
                return entry.value;
            }
            entry = entry.next;
        }
        return null;
    }

    // 返回 true 表示覆盖了已有的值
    public boolean put(K key, V value) {
        int hash = System.identityHashCode(key);
        int bucket = hash & mask;

        for (Node<K, V> entry = buckets[bucket]; entry != null; entry = entry.next) {
            // Because == is used, two equal but distinct String keys occupy separate nodes.
            if (key == entry.key) {
                entry.value = value;
                return true;
            }
        }

        Node<K, V> entry = new Node<K, V>(key, value, hash, buckets[bucket]);

        buckets[bucket] = entry;

        return false;
    }
}
