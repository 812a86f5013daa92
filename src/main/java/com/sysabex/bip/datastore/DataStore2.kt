package com.sysabex.bip.datastore

/** The app's key-value settings store. */
interface DataStore2 {
    fun getBoolean(key: String, defValue: Boolean, flag: Boolean): Boolean

    fun getInt(defValue: Int, key: String, flag: Boolean): Int

    /** Keeps the packet ids of the new stories (those not yet seen), in place of the ones kept before. */
    fun pushNewStoriesPids(pids: Set<String>)
}
