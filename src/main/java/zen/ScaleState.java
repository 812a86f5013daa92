package zen;

/** Where a card stands in the scale open animation: its y shift, scale, the background's alpha, the tabs' shift. */
public final class ScaleState {
    public float y;
    public float scaleX;
    public float scaleY;
    public int alpha;
    /** The tab frame's shift in its heights (0: in place, 1: pushed down out of sight). */
    public float tabShift;

    public ScaleState(byte unused) {
    }
}
