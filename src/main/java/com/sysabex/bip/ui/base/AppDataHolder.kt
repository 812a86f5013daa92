package com.sysabex.bip.ui.base

import com.sysabex.biputil.PreferenceHelper
import o.MessageStore

/** The app data a screen reads: the message store's state and the backup state (kept in the settings). */
class AppDataHolder : o.AppDataHolder() {
    /** 0/1: the store is ready (1: migrated); other values: it still has to be set up. [reason] is logged. */
    fun getStoreState(reason: String): Int = MessageStore.getInstance().getStoreState(reason)

    fun setBackupState(state: Int) {
        PreferenceHelper.getPreferences(com.sysabex.bip.BipApplication.getAppContext()).edit().putInt("backup_state", state).apply()
    }
}
