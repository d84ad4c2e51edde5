package cc.ads;

/**
 * Worm animation value: the worm's ends along the row and its thickness.
 */
public class WormValue implements Indicator {
    /**
     * Stored as given; nothing keeps rectStart at or below rectEnd.
     */
    private int rectStart;
    private int rectEnd;
    private int height;

    public int getRectStart() {
        return rectStart;
    }

    public void setRectStart(int rectStart) {
        this.rectStart = rectStart;
    }

    public int getRectEnd() {
        return rectEnd;
    }

    public void setRectEnd(int rectEnd) {
        this.rectEnd = rectEnd;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
