package zen;

/** How much of a card must show for it to count as seen: a tenth (PARTIAL) or half (HALF). */
public enum VisibilityMode {
    PARTIAL,
    HALF
}
