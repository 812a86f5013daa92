package o

import common.PermissionCallback

/** A permission callback that does nothing on each answer; callers override the answers they act on. */
open class PermissionCallbackAdapter : PermissionCallback {
    override fun onGranted() {}
    override fun onDenied() {}
    override fun onRationale() {}
}
