package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sysabex.bip.R
import com.sysabex.bip.ui.search.CallStartAction
import com.sysabex.bip.voip.callhistory.vm.CallConfig
import com.sysabex.bip.voip.callhistory.vm.GroupCallConfig
import com.sysabex.bip.voip.conference.ConferenceParticipants
import com.sysabex.data.sql.contracts.CallHistoryCursorMapper
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.sql.MessageType
import io.reactivex.Single
import unnamed.DelegatesManager

/**
 * A group call's row in a chat (message types CONFERENCE_CALL, ADHOC_MULTIPARTY_CALL, MULTIPARTY_CALL). Its tap
 * (callLogItemClick) reads the call's participants from the call log (call_history, the row's pid: comma separated
 * jids), leaves the user out, takes their user rows (CallItemDelegateCallLogItemClickAction3) and offers them in the
 * participant sheet (Action4); the participants chosen there (case 1 of the sheet's listener) go to [startGroupCall].
 */
class CallItemDelegate(private val context: Context) : DelegatesManager.Delegate {

    override fun isForRow(cursor: Cursor): Boolean {
        val column = cursor.getColumnIndex("message_type")
        return column >= 0 && !cursor.isNull(column) && cursor.getInt(column) in GROUP_CALL_TYPES
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.chat_message_row, parent, false)

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        view.findViewById<TextView>(R.id.message_text).setText(R.string.chat_item_group_call)
        val pid = cursor.getString(cursor.getColumnIndexOrThrow("pid"))
        view.setOnClickListener { callLogItemClick(pid) }
    }

    /** The tap on the call row pid: its other participants, in the background, then the participant sheet. */
    fun callLogItemClick(pid: String) {
        Single.fromCallable { otherParticipants(pid) }
            .map(CallItemDelegateCallLogItemClickAction3(context)::invoke)
            .compose(freemarker.log.SchedulerTransformers.ioToMain())
            .subscribe(CallItemDelegateCallLogItemClickAction4(context, this)::invoke) { error ->
                com.sysabex.bip.logger.AppLogger.w("CallItemDelegate", "callLogItemClick", error)
            }
    }

    /** The call's participants as the call log keeps them, the user left out. */
    private fun otherParticipants(pid: String): List<String> {
        val participants = LinkedHashMap<String, String>()
        com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).readableDatabase
            .query("SELECT participants FROM ${CallHistoryCursorMapper.TABLE_NAME} WHERE pid = ?", arrayOf(pid))
            .use { if (it.moveToFirst()) ConferenceParticipants.populate(it.getString(0), participants) }
        val own = JidUtils.getJid()
        return participants.values.filter { it != own }
    }

    /**
     * The participants chosen in the sheet, called as an ad hoc group call: the call start the calls page uses
     * (CallStartAction over the chat screen; the sheet has asked for the call permissions).
     */
    fun startGroupCall(jids: List<String>) {
        CallStartAction(CallConfig(groupCallConfig = GroupCallConfig(calleeJidList = jids)), { context as? FragmentActivity }, null)
            .onGranted()
    }

    private companion object {
        val GROUP_CALL_TYPES = setOf(
            MessageType.CONFERENCE_CALL.value, MessageType.ADHOC_MULTIPARTY_CALL.value, MessageType.MULTIPARTY_CALL.value,
        )
    }
}
