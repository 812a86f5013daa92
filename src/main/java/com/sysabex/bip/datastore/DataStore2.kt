package com.sysabex.bip.datastore

/** The app's key-value settings store. */
interface DataStore2 {
    fun getBoolean(key: String, defValue: Boolean, flag: Boolean): Boolean

    fun getInt(defValue: Int, key: String, flag: Boolean): Int
}
