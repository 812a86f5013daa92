package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.TimsRoomDatabase
import com.sysabex.data.discover.DiscoverDao

/** Obfuscated holder of the discover data: `a` is the services DAO of the app's discover database, null before the app has started. */
object f {
    @JvmStatic
    val a: DiscoverDao?
        get() = runCatching { TimsRoomDatabase.getInstance(AppContextHolder.context).discoverDao }.getOrNull()
}
