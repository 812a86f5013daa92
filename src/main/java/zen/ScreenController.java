package zen;

/** The onboarding's screens as one flow: the one shown now; in "dualscreen" mode a change is made in one step. */
public class ScreenController {
    public OnboardingScreen currentScreen;
    public String mode;
    /** Rows dropped during a change; the current screen loses them when the change ends. */
    private final java.util.List<OnboardingItem> dropped = new java.util.ArrayList<>();

    public void beginScreenChange() {
        dropped.clear();
    }

    public void endScreenChange() {
        if (currentScreen != null) currentScreen.items.removeAll(dropped);
        dropped.clear();
    }

    /** A row dropped from the flow: no longer picked, and gone from the screen once the change ends. */
    public void removeItem(OnboardingItem item) {
        item.selected = false;
        dropped.add(item);
    }
}
