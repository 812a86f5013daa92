package zen;

/** A source (channel) the user can pick in the onboarding. */
public class SourceItem {
    public String id;
    public String title;
    public boolean selected;
}
