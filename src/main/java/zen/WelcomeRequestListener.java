package zen;

/** Told when the server asks for a welcome (or onboarding) before the feed. */
public interface WelcomeRequestListener {
    void onWelcomeRequest(WelcomeRequest request);
}
