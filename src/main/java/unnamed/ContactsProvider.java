package unnamed;

/** The synced contacts' address under the name the forward contact list queries (BipContract.Contacts). */
public final class ContactsProvider {
    private ContactsProvider() {
    }

    public static final class Contacts {
        public static final android.net.Uri uri = BipContract.Contacts.CONTENT_URI;

        private Contacts() {
        }
    }
}
