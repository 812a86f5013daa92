package zen;

/** Told when a switch turns on or off. */
public interface ToggleListener {
    void onToggled(boolean checked);
}
