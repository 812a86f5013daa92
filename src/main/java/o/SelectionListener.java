package o;

/** A page whose list rows can be selected (the older chat list): it runs the action mode for the selection. */
public interface SelectionListener {
    void startMultiChoiceMode();

    void onSelectionCleared();

    void setSelectionTitle(String title);

    void setDeleteEnabled(boolean enabled);

    /** Whether rows may be selected at all (the page's own switch). */
    void setSelectable(boolean selectable);

    /** Whether a long press may start a selection; a page that does not say otherwise allows it. */
    default boolean isSelectionAllowed() {
        return true;
    }

    /** The first row was selected (the SMS list's adapter's name): the selection mode starts. */
    default void onSelectionStarted() {
        startMultiChoiceMode();
    }

    /** The last row was let go (the SMS list's adapter's name): the selection mode ends. */
    default void onSelectionEnded() {
        onSelectionCleared();
    }

    /** The selected rows changed; a page with a selection menu updates it (the SMS list's ActionModeHost). */
    default void onSelectionChanged() {
        throw new UnsupportedOperationException(getClass().getName() + " has no selection menu to update");
    }
}
