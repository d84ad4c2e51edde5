/*
 * A fixed-size wrapper over a String array; indexes outside 0..size-1 throw
 * ArrayIndexOutOfBoundsException.
 */
package cc.ads;

public class StringArray {
    private String[] items;

    public StringArray(int size) {
        items = new String[size];
    }

    public String get(int index) {
        return items[index];
    }

    public void set(int index, String value) {
        items[index] = value;
    }
}
