package cc.ads;

/**
 * Slide animation value: coordinate of the selected-colour dot and, reversed, of the dot it
 * swaps places with.
 */
public class ScaleIndicator implements Indicator {
    /**
     * Stored exactly as given; the setters do no range checks, so negative values are accepted.
     */
    private int coordinate;
    private int coordinateReverse;

    public int getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public int getCoordinateReverse() {
        return coordinateReverse;
    }

    public void setCoordinateReverse(int coordinateReverse) {
        this.coordinateReverse = coordinateReverse;
    }
}
