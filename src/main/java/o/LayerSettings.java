package o;

/** The editor's defaults for new layers: the brush colour and scale 1. */
public final class LayerSettings {
    public float scale = 1f;
    public int color;
}
