package common

/**
 * The answer to a runtime permission request. onRationale: denied, but the prompt may be shown again (the user did
 * not choose "don't ask again"); onDismissed: the prompt closed without an answer. Both count as a denial unless
 * the caller says otherwise.
 */
interface PermissionCallback {
    fun onGranted() = permissionGranted()
    fun onDenied() = permissionRefused()
    fun onDismissed() = onCanceled()
    // The same under the name the older caps browser overrides.
    fun onCanceled() = onDenied()
    fun onRationale() = permissionRationalized()

    // The same answers under the names the call permission screen overrides (a callback overrides one set).
    fun permissionGranted() = onPermissionGranted()
    fun permissionRefused() = onPermissionDenied()
    // And under the names the older number screen overrides.
    fun onPermissionGranted() = startUserPicker()
    fun onPermissionDenied() = showContactPermissionMessage()
    // And under the names the older SMS list's new-chat button overrides (granted: the user picker opens).
    fun startUserPicker() {}
    fun showContactPermissionMessage() {}
    fun permissionRationalized() = showPermissionRationale()
    // And under the name the follow-me popup overrides (it explains why the permission is needed).
    fun showPermissionRationale() = onDenied()
}
