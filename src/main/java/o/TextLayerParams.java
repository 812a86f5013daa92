package o;

/** A text layer's text and position, at a scale. */
public final class TextLayerParams extends LayerSource {
    public TextLayerInfo info;

    public TextLayerParams(TextLayerInfo info, float scale) {
        this.info = info;
        this.scale = scale;
    }
}
