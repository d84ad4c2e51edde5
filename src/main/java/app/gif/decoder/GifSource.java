package app.gif.decoder;

public class GifSource {
    static final int SOURCE_RES = 0;
    static final int SOURCE_FILE = 1;

    /**
     * Only the field matching sourceType is set; the other keeps its default value.
     */
    public int sourceType;
    public int resId;
    public String filePath;

    // Construct from a raw resource ID
    public GifSource(int resId) {
        this.sourceType = SOURCE_RES;
        this.resId = resId;
    }

    // Construct from a file path on disk
    public GifSource(String filePath) {
        this.sourceType = SOURCE_FILE;
        this.filePath = filePath;
    }
}
