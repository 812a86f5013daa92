package zen;

/** An image of a feed item: its address, a small preview shown until it loads (or null), its size in pixels (0: unknown). */
public class ImageInfo {
    public String url;
    public android.graphics.Bitmap preview;
    public int width;
    public int height;
}
