package zen;

/** A row of a popup menu: its title. */
public class CardMenuItem {
    public final int titleResId;

    public CardMenuItem(int titleResId) {
        this.titleResId = titleResId;
    }
}
