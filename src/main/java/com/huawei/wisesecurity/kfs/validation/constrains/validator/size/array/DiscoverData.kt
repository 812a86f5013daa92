package com.huawei.wisesecurity.kfs.validation.constrains.validator.size.array

import com.sysabex.bip.AppContextHolder
import com.sysabex.data.TimsRoomDatabase
import com.sysabex.data.discover.DiscoverDao

/** Holder of the discover data: `dao` is the services DAO of the app's discover database, null before the app has started. */
object DiscoverData {
    @JvmStatic
    val dao: DiscoverDao?
        get() = runCatching { TimsRoomDatabase.getInstance(AppContextHolder.context).discoverDao }.getOrNull()
}
