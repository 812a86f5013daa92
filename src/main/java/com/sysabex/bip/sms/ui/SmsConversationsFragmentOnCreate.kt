/*
 * Handles a contacts-changed event by redrawing only the visible conversation rows whose single
 * recipient's address appears in the event. It walks the visible positions of the fragment's
 * recycler view and looks up each thread's contact in the adapter's contactCache. For each match
 * it calls notifyItemChanged with a ThreadChangedPayload. Each address is matched at most once,
 * and the walk stops when all of them are used. An unknown visible range falls back to redrawing
 * every row.
 */
package com.sysabex.bip.sms.ui

import shared.ContactsChangedEvent
import shared.ListUtils
import shared.SmsContact
import shared.SmsContactInfo
import shared.SmsConversationEntity
import shared.ThreadChangedPayload

class SmsConversationsFragmentOnCreate(private val fragment: SmsConversationsFragment) : (ContactsChangedEvent?)-> Unit {
    override fun invoke(event: ContactsChangedEvent?) {
        // The event must not be null, or the !! throws before any other check runs.
        val threadIds = ListUtils.toList(event!!.data.addresses)

        if (fragment.recyclerView == null) return
        if (threadIds.isNotEmpty() && fragment.recyclerView != null) {
            val firstI: Int = fragment.recyclerView!!.firstVisiblePosition
            val lastI: Int = fragment.recyclerView!!.lastVisiblePosition
            // A negative position means the visible rows cannot be determined, so the whole list
            // is redrawn instead.
            if (firstI < 0 || lastI < 0) {
                // invalid visible range
                fragment.getConversationsAdapter().notifyDataSetChanged()
                return
            }
            // Duplicates are dropped so each address updates one row. For example, [a, a, b]
            // becomes [a, b], and once rows matching a and b are updated the loop ends early.
            val copy = threadIds.distinct().toMutableList()
            val smsConversationsRecyclerViewAdapter= fragment.getConversationsAdapter() as SmsConversationsRecyclerViewAdapter
            for (i in firstI..lastI) {
                // Position i goes through getItemIndex before getItem, while notifyItemChanged
                // below uses i itself.
                val smsThread = smsConversationsRecyclerViewAdapter.getItem(smsConversationsRecyclerViewAdapter.getItemIndex(i))
                if (smsThread != null) {
                    if (smsThread is SmsConversationEntity) {
                        val threadId = smsThread.threadId
                        val threadIdLong = threadId
                        val contact = smsConversationsRecyclerViewAdapter.contactCache[threadIdLong] as SmsContactInfo?
                        val isSingleRecipient = contact?.contacts?.size == 1
                        if (isSingleRecipient) {
                            val recipient = contact!!.contacts!![0] as SmsContact
                            if (copy.contains(recipient.address)) {
                                smsConversationsRecyclerViewAdapter.notifyItemChanged(i, ThreadChangedPayload(threadIdLong))
                                copy.remove(recipient.address)
                                if (copy.isEmpty()) break
                            }
                        }
                    }
                }
            }
        }
    }
}
