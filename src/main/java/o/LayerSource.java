package o;

/** What a layer shows, with its scale and colour (0: not set, the editor's default is taken). */
public abstract class LayerSource {
    public float scale;
    public int color;
}
