/*
 * Mutable holder for two values of independent types; both stay null until their setters are
 * called.
 */
package cc.ads;

public class Pair2<K,V> {
    private K first;
    private V second;

    public K getFirst() {
        return first;
    }

    public void setFirst(K first) {
        this.first = first;
    }

    public V getSecond() {
        return second;
    }

    public void setSecond(V second) {
        this.second = second;
    }
}
