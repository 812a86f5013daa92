package o;

import com.sysabex.biputil.permission.PermissionConstants;

/** The contact permissions the profile step asks for (its denial texts speak of contacts). */
public final class CameraPermissions {
    private CameraPermissions() {
    }

    public static final String[] PERMISSIONS = PermissionConstants.CONTACTS;

    /** The same permissions, under the name the contact-sync job reads. */
    public static final String[] permission = PERMISSIONS;

    /** The SMS permission the older SMS step reads incoming codes with. */
    public static final String[] GROUP = {android.Manifest.permission.RECEIVE_SMS};

    /** The same permissions, as the older number screen asks for them before it reads the SIM's country. */
    public static final String[] REQUIRED = PERMISSIONS;
    /** The contacts permissions (the search rows' contact pages). */
    public static final String[] CONTACTS = PERMISSIONS;

    /** The camera and the picture storage (a photo taken for a new cap). */
    public static final String[] CAMERA_AND_STORAGE = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES};
}
