package shared;

/** The screens that show a preloaded banner. */
public enum AdScreen {
    SERVICES
}
