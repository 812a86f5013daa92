package common;

/**
 * What a permission request tells its caller: granted, or denied. onRationale is for a denial that may be asked
 * again (the user did not tick "don't ask again"); callers with nothing to explain there leave it empty, and by
 * default it counts as a denial. unnamed/o PermissionCallback are this interface under their importers' names.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    default void onRationale() {
        onDenied();
    }
}
