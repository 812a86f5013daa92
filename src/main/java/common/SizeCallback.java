package common;

/** Told the size an image target wants (Glide's SizeReadyCallback, as the caps screens' targets take it). */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
