package unnamed;

/** A pager adapter whose pages are shown as icons (com.sysabex.bip.util.CustomIconPageIndicator draws them). */
public interface IconPagerAdapter {
    /** The icon of the page at index. */
    int getIconResId(int index);
}
