package o;

import com.sysabex.biputil.permission.PermissionConstants;

/** The contact permissions the profile step asks for (its denial texts speak of contacts). */
public final class CameraPermissions {
    private CameraPermissions() {
    }

    public static final String[] PERMISSIONS = PermissionConstants.CONTACTS;
}
