package zen;

/** A card that hosts an action bar: told when its item's feedback ("more/less like this") changed. */
public interface CardHost {
    void updateFeedback();

    /** How opaque the card draws its item. */
    float getItemAlpha();
}
