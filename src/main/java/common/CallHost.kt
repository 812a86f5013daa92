package common

/** A screen a call is started from: it shows the call's set-up dialogs and asks for its permissions. */
interface CallHost : com.sysabex.biputil.permission.PermissionRequester
