package com.sysabex.bip.datastore

import android.content.Context
import com.sysabex.biputil.PreferenceHelper

/**
 * DataStore2 on the app's shared preferences. The third argument is taken and not used, as in
 * PreferenceHelper's getters of the same shape: no caller shows what it selects.
 */
class DataStoreImpl(private val context: Context) : DataStore2 {
    override fun getBoolean(key: String, defValue: Boolean, flag: Boolean): Boolean =
        PreferenceHelper.getPreferences(context).getBoolean(key, defValue)

    override fun getInt(defValue: Int, key: String, flag: Boolean): Int =
        PreferenceHelper.getPreferences(context).getInt(key, defValue)

    override fun pushNewStoriesPids(pids: Set<String>) {
        PreferenceHelper.getPreferences(context).edit().putStringSet(NEW_STORIES_PIDS, pids).apply()
    }

    companion object {
        const val NEW_STORIES_PIDS = "new_stories_pids"
    }
}
