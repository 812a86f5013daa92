package o;

/** The tabs of a bottom navigation bar (BipBottomNavigationView.populateItems). */
public final class TabSpec {
    private TabSpec() {
    }

    /** One tab: its key, name and icon resources, badge count, whether it shows, and who hears its clicks. */
    public static class Entry {
        public String tabType;
        public int textResource;
        public int imageResource;
        public int badgeCount;
        public boolean visible = true;
        public BipCallback callback;
    }
}
