/*
 * Binds each SMS thread to a row by turning its recipient ids into canonical addresses and then
 * into contact display names, caching the result by thread id. The payload overload drops cache
 * entries for threads named in ThreadChangedPayloads, then does a full bind, so those names are
 * looked up again. The selected look comes from the base adapter's selectedPositions.
 */
package com.sysabex.bip.sms.ui

import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.sms.contracts.SmsContract
import com.sysabex.bip.ui.main.conversation.base.SelectableConversationsAdapter
import shared.SmsContact
import shared.SmsContactInfo
import shared.SmsConversationEntity
import shared.ThreadChangedPayload

/**
 * The SMS list's rows: each thread with its recipients' names (their contacts', else their numbers; kept in
 * [contactCache] by thread once looked up), its last message and date, unread ones in bold; selected rows marked.
 */
class SmsConversationsRecyclerViewAdapter(private val fragment: SmsConversationsFragment) :
    SelectableConversationsAdapter<SmsConversationEntity, SmsConversationsRecyclerViewAdapter.Holder>() {

    /**
     * An entry leaves only through the payload bind, so a thread's names stay as first looked up
     * until a ThreadChangedPayload arrives.
     */
    val contactCache = HashMap<Long, SmsContactInfo>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.sms_conversation_name)
        val snippet: TextView = view.findViewById(R.id.sms_conversation_snippet)
        val date: TextView = view.findViewById(R.id.sms_conversation_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sms_conversation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // a changed thread's recipients are looked up again
        payloads.filterIsInstance<ThreadChangedPayload>().forEach { contactCache.remove(it.threadId) }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // When getItem gives null, the holder keeps whatever it showed before.
        val thread = getItem(position) ?: return
        // getOrPut runs the lookups only on a miss; if no recipient id has a canonical address, an
        // empty list is cached and the name stays blank.
        val info = contactCache.getOrPut(thread.threadId) {
            // mapNotNull drops ids without a canonical address; a number with no contact name is
            // shown as the number itself.
            SmsContactInfo(thread.recipientIds.mapNotNull { id ->
                SmsContract.getCanonicalAddress(id)?.let { SmsContact(it, SmsContract.getContact(it).displayName ?: it) }
            })
        }
        holder.name.text = info.contacts.orEmpty().joinToString(", ") { it.displayName }
        holder.snippet.text = thread.snippet
        holder.date.text = DateUtils.getRelativeTimeSpanString(fragment.requireContext(), thread.timestamp)
        // The style is set on every bind, so a holder reused for a read thread goes back to normal
        // weight.
        val style = if (thread.isRead) Typeface.NORMAL else Typeface.BOLD
        holder.name.setTypeface(null, style)
        holder.snippet.setTypeface(null, style)
        // isActivated is set on every bind, so a reused holder does not keep another row's
        // selected mark.
        holder.itemView.isActivated = position in selectedPositions
    }
}
