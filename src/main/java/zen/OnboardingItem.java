package zen;

/** A row of an onboarding screen: a source to pick ("clickable") or a fixed row. */
public class OnboardingItem extends SourceItem {
    public String type;
}
