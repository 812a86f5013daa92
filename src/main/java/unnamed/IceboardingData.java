package unnamed;

import java.util.ArrayList;
import java.util.List;

import zen.OnboardingScreen;

/** The iceboarding's pages as the feed server gave them, each one's next page linked. */
public class IceboardingData {
    public final List<OnboardingScreen> pages = new ArrayList<>();
}
