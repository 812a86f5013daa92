package common;

/**
 * What the older chat list's adapter tells its page while rows are selected. The adapter speaks in
 * selection terms (setFlagState, setSelectableState, on...Selected); the page implements the menu
 * updates each stands for, and the default methods hand one to the other.
 */
public interface ChatCallback extends o.SelectionListener {
    void updatePinItems(boolean showPin, boolean showUnPin);

    void updateMuteItems(boolean isMutable, boolean valueEnabled);

    void showNoneMenu();

    void showDefaultMenu();

    void updateExitGroupItem();

    void showBroadcastMenu();

    void showChannelMenu();

    void updateUnfollowItem();

    /** Pin/unpin: pin shows while a selected row can be pinned, unpin while every selected row is pinned. */
    default void setFlagState(boolean showPin, boolean showUnPin) {
        updatePinItems(showPin, showUnPin);
    }

    /** Mute/unmute items: whether the selection can be muted, and whether the mute value is set. */
    default void setSelectableState(boolean mutable, boolean valueEnabled) {
        updateMuteItems(mutable, valueEnabled);
    }

    default void onMultipleSelected() {
        showNoneMenu();
    }

    default void onGroupChatSelected() {
        updateExitGroupItem();
    }

    default void onBroadcastListSelected() {
        showBroadcastMenu();
    }

    /** A secret chat is a one-to-one chat: its menu is the default one. */
    default void onSecretChatSelected() {
        showDefaultMenu();
    }

    default void onChatSetSelected() {
        showChannelMenu();
    }

    default void onGroupMessageSelected() {
        updateUnfollowItem();
    }
}
