package common

import com.sysabex.biputil.permission.PermissionManager

/** A screen that hands out its permission manager (the location client asks through it). */
interface PermissionManagerProvider {
    fun providePermissionManager(): PermissionManager
}
