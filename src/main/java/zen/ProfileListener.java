package zen;

/** Told when the profile panel wants the menu closed (an item opened, signed out ...). */
public interface ProfileListener {
    void onCloseRequested();
}
