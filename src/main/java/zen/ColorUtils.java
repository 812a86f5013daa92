package zen;

/** Colour helpers of the feed. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Black at the given opacity (0..1), e.g. 0.5 gives 0x80000000. */
    public static int alphaColor(float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return a << 24;
    }

    /** Black at the given opacity (0..255). */
    public static int alphaColor(int alpha) {
        return Math.max(0, Math.min(255, alpha)) << 24;
    }

    /** The colour at the given share of its opacity (0..1): e.g. 0.5 of opaque white is half-transparent white. */
    public static int blendColor(float share, int color) {
        int alpha = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, share)));
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /** Not fully transparent. */
    public static boolean isVisibleColor(int color) {
        return (color >>> 24) != 0;
    }
}
