package o;

/** A permission request's answer (granted or denied), as ContactGroupLoader.requestPermissions tells it. */
public interface DialogListener extends common.PermissionCallback {
}
