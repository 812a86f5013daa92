package unnamed;

/** The own account's settings as the notification code reads them. */
public final class AccountConfig {

    private static final AccountConfig INSTANCE = new AccountConfig();

    private AccountConfig() {
    }

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    /** "@" and the domain a bare user number is completed with. */
    public String getJidSuffix() {
        return DomainConfig.getInstance().getUserDomain();
    }
}
