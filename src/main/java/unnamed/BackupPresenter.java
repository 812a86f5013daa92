package unnamed;

/** The backup server's presenter: its repository holds the API the screens call (common.BackupApi). */
public class BackupPresenter {
    public final Repository repository;

    public BackupPresenter(Object api) {
        this.repository = new Repository(api);
    }

    /** Where the backup calls go. */
    public static final class Repository {
        public final Object api;

        public Repository(Object api) {
            this.api = api;
        }
    }
}
