package o;

/**
 * Holds the type of a search list row's item ({@link If}): what a row delegate hands to its listener on a tap and
 * what the search adapter keeps as a chosen row. The search files imported it from the material library, which has
 * no such member; their imports point here.
 */
public final class NavigationMenuPresenter {
    private NavigationMenuPresenter() {
    }

    /** A search row's item (common.ContactItem for the call-contact rows). */
    public interface If {
    }
}
