package o;

import android.Manifest;

/** Groups of runtime permissions a screen checks together (PermissionUtils.check). */
public final class Permission {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Permission() {
    }
}
