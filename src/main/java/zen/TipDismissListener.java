package zen;

/** Told when the user closes a tip. */
public interface TipDismissListener {
    void onDismiss();
}
