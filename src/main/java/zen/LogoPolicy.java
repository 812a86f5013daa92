package zen;

/** Whether a card may show its source's logo (after the controller prepared the item). */
public interface LogoPolicy {
    boolean isLogoAllowed();
}
