package o;

/**
 * A list page that runs the action mode of its rows' selection (the older SMS list). Its adapter hears it as a
 * {@link SelectionListener}: the selection's start, end, title and changes go to the action mode.
 */
public interface ActionModeHost extends SelectionListener {
    void startActionMode();

    void finishActionMode();

    void setActionModeTitle(String title);

    void setDeleteItemVisible(boolean visible);

    /** Shows the action mode's items that fit the selection (select all, mark as read). */
    void updateActionModeMenu();

    @Override
    default void startMultiChoiceMode() {
        startActionMode();
    }

    @Override
    default void onSelectionCleared() {
        finishActionMode();
    }

    @Override
    default void setSelectionTitle(String title) {
        setActionModeTitle(title);
    }

    @Override
    default void setDeleteEnabled(boolean enabled) {
        setDeleteItemVisible(enabled);
    }

    @Override
    default void setSelectable(boolean selectable) {
        throw new UnsupportedOperationException("the SMS list has no switch for its rows' selection");
    }

    @Override
    default void onSelectionChanged() {
        updateActionModeMenu();
    }
}
