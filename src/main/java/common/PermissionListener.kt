package common

/** A permission answer in the granted/denied form some screens implement; it is a PermissionCallback. */
interface PermissionListener : PermissionCallback {
    override fun onPermissionGranted()

    override fun onPermissionDenied()

    override fun onGranted() = onPermissionGranted()

    override fun onDenied() = onPermissionDenied()
}
