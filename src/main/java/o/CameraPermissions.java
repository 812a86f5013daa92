package o;

import com.sysabex.biputil.permission.PermissionConstants;

/** The contact permissions the profile step asks for (its denial texts speak of contacts). */
public final class CameraPermissions {
    private CameraPermissions() {
    }

    public static final String[] PERMISSIONS = PermissionConstants.CONTACTS;

    /** The same permissions, under the name the contact-sync job reads. */
    public static final String[] permission = PERMISSIONS;
}
