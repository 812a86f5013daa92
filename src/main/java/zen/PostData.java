package zen;

/** A text post of a feed item: its text, background and photo (either may be null) and its own colours. */
public class PostData {
    public CharSequence text;
    public ImageInfo background;
    public ImageInfo photo;
    public CardColors colors = CardColors.NONE;
}
