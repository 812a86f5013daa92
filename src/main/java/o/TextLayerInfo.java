package o;

/** A text layer's text, its left and top in pixels and its size in sp. */
public final class TextLayerInfo {
    public final String text;
    public final int left;
    public final int size;
    public final int top;

    public TextLayerInfo(String text, int left, int size, int top) {
        this.text = text;
        this.left = left;
        this.size = size;
        this.top = top;
    }

    /** A change to a text layer: new text and place, and a colour (0: keep the layer's). */
    public static final class Style {
        public final String text;
        public final int left;
        public final int top;
        public final int color;

        public Style(String text, int left, int top) {
            this(text, left, top, 0);
        }

        private Style(String text, int left, int top, int color) {
            this.text = text;
            this.left = left;
            this.top = top;
            this.color = color;
        }

        public static Style withColor(Style style, int color) {
            return new Style(style.text, style.left, style.top, color);
        }
    }
}
