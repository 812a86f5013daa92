/*
 * Context shortcuts: the system connectivity service, and whether a runtime permission is
 * currently granted.
 */
package common

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

fun Context.hasPermission(permission: String): Boolean =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
