package com.sysabex.reminders.repository

import android.content.Context
import core.copyBackupTable

/** The user's message reminders (reminder of bip.db). */
class ReminderRepository(private val context: Context) {
    /** Copies the backup's reminders (those of [ownJid]'s account: the backup holds no other). */
    fun restoreReminders(ownJid: String, isCancelled: () -> Boolean, onRowSkipped: () -> Unit) {
        if (ownJid.isEmpty()) return
        copyBackupTable(context, "reminder", isCancelled, onRowSkipped)
    }
}
