package unnamed;

/** Hears a tab of the older bottom navigation bar being picked, by the tab's key. */
public interface BipBottomNavigationCallback {
    void onSwitchToTab(String tabType);
}
