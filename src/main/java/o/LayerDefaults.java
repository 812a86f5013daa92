package o;

/** A new text layer's size (sp) and scale. */
public final class LayerDefaults {
    public static final int DEFAULT_SIZE = 24;
    public static final float DEFAULT_SCALE = 1f;

    private LayerDefaults() {
    }
}
