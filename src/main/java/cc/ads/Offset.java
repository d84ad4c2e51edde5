/*
 * Holds a left and top offset with plain getters and setters, on top of ColorIndicator and as an
 * Indicator.
 */
package cc.ads;

public class Offset extends ColorIndicator implements Indicator {
    private int left;
    private int top;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
