package zen;

/** A narrative card's promotion texts (either may be null). */
public class NarrativePromoData {
    public String title;
    public String text;
}
