package o;

/** The permission request callback under the name o importers use. */
public interface PermissionCallback extends common.PermissionCallback {
}
