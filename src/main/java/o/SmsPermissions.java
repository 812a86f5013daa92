package o;

import com.sysabex.biputil.permission.PermissionConstants;

/** The runtime permissions the SMS features need. */
public final class SmsPermissions {
    public static final String[] PERMISSIONS = PermissionConstants.SMS_PERMISSIONS;

    private SmsPermissions() {
    }
}
