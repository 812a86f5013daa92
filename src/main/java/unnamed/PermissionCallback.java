package unnamed;

/** The permission request callback under the name unnamed importers use. */
public interface PermissionCallback extends common.PermissionCallback {
}
