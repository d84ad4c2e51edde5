package cc.ads;

/**
 * Colour animation value: color for the dot being selected, reverseColor for the dot left.
 */
public class ColorIndicator implements Indicator {
    /**
     * Both are 0 until the animation sets them.
     */
    private int color;
    private int reverseColor;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getReverseColor() {
        return reverseColor;
    }

    public void setReverseColor(int reverseColor) {
        this.reverseColor = reverseColor;
    }
}
