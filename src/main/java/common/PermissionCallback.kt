package common

/**
 * The answer to a runtime permission request. onRationale: denied, but the prompt may be shown again (the user did
 * not choose "don't ask again"); onDismissed: the prompt closed without an answer. Both count as a denial unless
 * the caller says otherwise. unnamed/o PermissionCallback are this interface under their importers' names.
 */
interface PermissionCallback {
    fun onGranted()
    fun onDenied()
    fun onDismissed() = onDenied()
    fun onRationale() = onDenied()
}
