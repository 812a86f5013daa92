package zen;

/** Measures a view to a fixed aspect ratio; the view's own (plain) measuring is reached through the callback. */
public interface AspectRatioMeasurer {
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    interface Callback {
        void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }
}
