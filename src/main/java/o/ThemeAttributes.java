package o;

/** Theme attributes screens paint with by default. */
public final class ThemeAttributes {
    public static final int themeHeaderBackground = com.sysabex.bip.R.attr.themeColor0;

    private ThemeAttributes() {
    }
}
