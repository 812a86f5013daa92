package zen;

/** The server asks for an onboarding: a web page (url) or the native screens (no url), starting at this screen. */
public class OnboardingRequest extends OnboardingScreen {
    public String url;
}
