package o;

/** Hears a bottom navigation tab's click, by the tab's key. */
public interface BipCallback {
    void onTabClick(String tabType);
}
