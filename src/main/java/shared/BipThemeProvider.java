package shared;

import o.BipTheme;

/** The theme the app paints with now, as the pack details screen asks for it. */
public final class BipThemeProvider {
    private BipThemeProvider() {
    }

    public static BipTheme getCurrentTheme() {
        return BipTheme.current();
    }
}
