package com.sysabex.bip.data.live

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.sysabex.bip.data.BipDatabaseHelper
import com.sysabex.entities.Sql.BaseInfoEntity

/**
 * A group's (or broadcast list's) stored entity, read from its conversation row (name, date and the two group settings),
 * observed by the owner.
 */
class GroupEntityLiveData<T : LifecycleOwner>(owner: T, private val groupJid: String?, filter: Any?,
                                              observer: Observer<BaseInfoEntity>) : LiveData<BaseInfoEntity>() {
    private val context = owner as Context

    init {
        refreshData()
        observe(owner, observer)
    }

    /** Reads the stored row again (the owner sees it, e.g. the stored name after a failed rename). */
    fun refreshData() {
        BipDatabaseHelper.getInstance(context).readableDatabase.query(
            "SELECT alias, date, allow_only_admins, edit_info_all_participant FROM conversations WHERE jid = ?", arrayOf<Any?>(groupJid.orEmpty())).use { cursor ->
            if (cursor.moveToFirst()) {
                value = BaseInfoEntity.Group(groupJid = groupJid.orEmpty(), groupName = cursor.getString(0),
                    isAllParticipantEditInfo = cursor.getInt(3) != 0)
                    .apply { creationDate = cursor.getLong(1); isOnlyAdminSendMessages = cursor.getInt(2) != 0 }
            }
        }
    }
}
