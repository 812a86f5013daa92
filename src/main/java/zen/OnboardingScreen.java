package zen;

import java.util.ArrayList;
import java.util.List;

/** One screen of the onboarding: its texts, the sources to pick from, the button texts and the screen after it. */
public class OnboardingScreen {
    public String type;
    public String header;
    public String title;
    public String description;
    public String license;
    /** The page the licence text links to (iceboarding pages). */
    public String licenseUrl;
    public String previewTitle;
    public String previewDescription;
    public final List<String> buttonTexts = new ArrayList<>();
    public final List<OnboardingItem> items = new ArrayList<>();
    public OnboardingScreen nextScreen;
    /** An iceboarding page's sources by topic; the same sources stand in items. */
    public final List<ItemGroup> sections = new ArrayList<>();
}
