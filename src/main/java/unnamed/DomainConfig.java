package unnamed;

import com.sysabex.data.util.JidUtils;

/** The JID suffixes of users, groups and services, on the own account's domain. */
public final class DomainConfig {

    private static final DomainConfig INSTANCE = new DomainConfig();

    private DomainConfig() {
    }

    public static DomainConfig getInstance() {
        return INSTANCE;
    }

    public String getUserDomain() {
        return "@" + JidUtils.getDomain();
    }

    public String getGroupDomain() {
        return "@conference." + JidUtils.getDomain();
    }

    public String getServiceDomain() {
        return "@service." + JidUtils.getDomain();
    }
}
