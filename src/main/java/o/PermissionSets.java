package o;

import android.Manifest;

/** The runtime permissions a feature asks for together. */
public final class PermissionSets {
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String[] VIDEO_CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private PermissionSets() {
    }
}
