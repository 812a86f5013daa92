/*
 * An immutable description of one bottom-bar tab. All seven values are set once in the constructor
 * and only read back through getters, so a changed badge or visibility needs a new item.
 */
package unnamed;

/** One tab of the older bottom navigation bar: its key, name, icons (plain and selected), badge, whether it shows, and who hears it. */
public class NavigationItem {
    private final String tabType;
    /**
     * These are resource ids, not the loaded strings or drawables.
     */
    private final int textResource;
    private final int imageResource;
    private final int selectedImageResource;
    /**
     * The number drawn on the tab's badge, fixed for this item's life.
     */
    private final int badgeCount;
    /**
     * Whether the bar shows this tab at all.
     */
    private final boolean visible;
    /**
     * Stored as given; this class never calls it.
     */
    private final BipBottomNavigationCallback bipBottomNavigationCallback;

    public NavigationItem(String tabType, int textResource, int imageResource, int selectedImageResource, int badgeCount,
                          boolean visible, BipBottomNavigationCallback bipBottomNavigationCallback) {
        this.tabType = tabType;
        this.textResource = textResource;
        this.imageResource = imageResource;
        this.selectedImageResource = selectedImageResource;
        this.badgeCount = badgeCount;
        this.visible = visible;
        this.bipBottomNavigationCallback = bipBottomNavigationCallback;
    }

    public String getTabType() {
        return tabType;
    }

    public int getTextResource() {
        return textResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getSelectedImageResource() {
        return selectedImageResource;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public BipBottomNavigationCallback getBipBottomNavigationCallback() {
        return bipBottomNavigationCallback;
    }
}
