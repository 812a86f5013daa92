package com.sysabex.bip.ui.translate

/** The user's answer to the translation permission dialog. */
interface TranslatePermissionCallback {
    fun onApprovePermission()

    fun onDenyPermission()
}
