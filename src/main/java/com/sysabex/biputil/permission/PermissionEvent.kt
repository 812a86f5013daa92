package com.sysabex.biputil.permission

/** Told on the app's bus when the user answered a permission request: the permissions asked and whether all were given. */
class PermissionEvent(@JvmField val permissions: Array<String>, @JvmField val granted: Boolean)
