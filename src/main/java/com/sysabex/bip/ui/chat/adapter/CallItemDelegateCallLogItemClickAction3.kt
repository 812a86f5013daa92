/*
 * Looks up user records for a list of participant identifiers through TimsUserCursorMapper, using
 * the captured context. Its input and output types match the splitting step and the action-sheet
 * step.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import com.sysabex.data.sql.contracts.TimsUserCursorMapper
import com.sysabex.entities.Sql.UserEntity

internal class CallItemDelegateCallLogItemClickAction3(
    private val context: Context
) : (List<String>) -> List<UserEntity> {
    override fun invoke(jidList: List<String>): List<UserEntity> {
        return TimsUserCursorMapper.queryUsers(context,jidList)
    }
}
