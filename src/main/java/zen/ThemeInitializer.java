package zen;

/** Sets up what the feed's themed views need before their context is made (the feed's web headers), as the top view does. */
public final class ThemeInitializer {
    private ThemeInitializer() {
    }

    public static void initialize() {
        ZenWebHeaders.init();
    }
}
