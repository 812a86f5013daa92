package unnamed;

/** The search list's contacts without the app (is_tims_user 0): the name, the phone number and a voice call button. */
public class NonTimsContactsDelegate extends TimsContactsDelegate {

    public NonTimsContactsDelegate(SearchContext searchContext) {
        super(searchContext, false);
    }
}
