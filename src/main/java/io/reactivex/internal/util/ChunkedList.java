/*
 * add fills the tail chunk and links a fresh one when it is full, and forEachWhile walks from head
 * through the link slots until the visitor returns true or the chain ends.
 */
package io.reactivex.internal.util;

import io.reactivex.functions.Predicate;

/**
 * A non-thread safe, append-only list that stores its items in fixed-size
 * chunks, each chunk linking the next one through its last slot.
 * @param <T> the value type
 */
public class ChunkedList<T> {

    final int capacity;

    final Object[] head;

    Object[] tail;

    /**
     * Counts items in the tail chunk only, not in the whole list.
     */
    int size;

    public ChunkedList(int capacity) {
        this.capacity = capacity;
        // One slot beyond capacity per chunk, so item slots are 0 to capacity - 1.
        this.head = new Object[capacity + 1];
        this.tail = head;
    }

    public void add(T value) {
        int c = capacity;
        int s = size;
        // Example with capacity 2: after a and b fill head[0] and head[1], adding c links a new
        // chunk at head[2], stores c in its slot 0 and sets size to 1.
        if (s == c) {
            Object[] next = new Object[c + 1];
            tail[c] = next;
            tail = next;
            s = 0;
        }
        tail[s] = value;
        size = s + 1;
    }

    public void forEachWhile(Visitor<? super T> visitor) {
        Object[] a = this.head;
        int c = this.capacity;
        for (;;) {
            if (a == null) {
                break;
            }
            for (int i = 0; i < c; i++) {
                Object o = a[i];
                // A null slot ends the scan of that chunk and moves on to its link, so the unused
                // slots of the tail chunk are skipped.
                if (o == null) {
                    break;
                }
                if (visitor.test((T)o)) {
                    return;
                }
            }
            a = (Object[])a[c];
        }
    }

    public void setFirst(T value) {
        // Overwrites slot 0 of the first chunk without changing size.
        head[0] = value;
    }

    public interface Visitor<T> extends Predicate<T> {
        @Override
        boolean test(T value);
    }
}
