package unnamed;

/** The app's content URIs under the names the contact lists use. */
public final class BipContract {
    private BipContract() {
    }

    /** The synced contacts (bip.db's contacts table, served by ContactsProvider). */
    public static final class Contacts {
        public static final android.net.Uri CONTENT_URI = com.sysabex.data.sql.contracts.ContactsSyncContract.CONTENT_URI;

        private Contacts() {
        }
    }
}
