package zen;

/** A screen of a stack view: the layout it is made from, and the screen once it is inflated (null before). */
public class ScreenSlot {
    public final String layoutName;
    public ScreenView screen;

    public ScreenSlot(String layoutName) {
        this.layoutName = layoutName;
    }
}
