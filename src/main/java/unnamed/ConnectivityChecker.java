package unnamed;

import android.content.Context;

import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.sql.SipAccountEntity;

/**
 * The user's SIP connectivity. The id of the SIP account of a service is kept in the app's preferences under
 * "sip_account_id_" + the service's name (the VoIP registration's own account store is not in the build).
 */
public final class ConnectivityChecker {
    private static final ConnectivityChecker INSTANCE = new ConnectivityChecker();
    static final String SIP_ACCOUNT_ID_PREFIX = "sip_account_id_";

    public static ConnectivityChecker getInstance() {
        return INSTANCE;
    }

    /** The device has a network connection (the flag: the caller is about to place a call; the check is the same). */
    public boolean isConnected(Context context, boolean forCall) {
        return com.sysabex.biputil.network.NetworkUtils.isConnected(context);
    }

    /** The stored account id of that service, or null when the user has none. */
    public String getSipAccountId(Context context, SipAccountEntity.Service service) {
        return PreferenceHelper.getPreferences(context).getString(SIP_ACCOUNT_ID_PREFIX + service.name(), null);
    }
}
