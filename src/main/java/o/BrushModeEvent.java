package o;

/** A tool switched on or off (mode 2 and 3 are the brush). */
public final class BrushModeEvent extends EditorEvent {
    public final int mode;
    public final boolean enabled;

    public BrushModeEvent(int mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BrushModeEvent" + " mode=" + mode + " enabled=" + enabled;
    }
}
