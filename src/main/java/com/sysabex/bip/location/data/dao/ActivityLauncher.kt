package com.sysabex.bip.location.data.dao

/** Helpers the DAOs share under this name. */
object ActivityLauncher {

    /** The name of a DAO's observer thread: the simple class name of the scope that starts it. */
    @JvmStatic
    fun threadName(owner: Any): String = owner.javaClass.simpleName
}
