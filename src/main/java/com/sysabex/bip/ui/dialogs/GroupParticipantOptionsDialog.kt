/*
 * Builds a list-style alert dialog of actions for one member of a group. populateItems (or
 * setEditable) fills items in display order, using whether the participant is a saved contact and
 * whether the caller may manage members. createDialog copies each item's label and icon into
 * titleAndIcons and builds a BipAlertDialog whose click handler maps the tapped position back into
 * items. Taps open the contact screen, open a chat, start a call or add a contact, while admin and
 * removal taps go to the listener. Each tap is recorded through logClick. Items must be populated
 * before createDialog or show, because those only read the list.
 */
package com.sysabex.bip.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.sysabex.bip.R
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.ContactInfoActivity
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import o.AlertDialogBuilder
import common.CallHost
import common.EventLogger
import common.FeatureFlags
import common.GroupInfo
import o.CharCipher as StringCipher

class GroupParticipantOptionsDialog(
    private val activity: Activity,
    private val participant: GroupInfo.Participant
) {
    /**
     * Receives the two actions that change group membership; the dialog calls these only when
     * listener is set.
     */
    interface ParticipantActionListener {
        fun onMakeAdmin(participant: GroupInfo.Participant)

        fun onRemoveFromGroup(participant: GroupInfo.Participant)
    }

    /** The same two actions under the social info screen's names. */
    interface Listener : ParticipantActionListener {
        fun onRemoveClicked(participant: GroupInfo.Participant)

        fun onAdminToggleClicked(participant: GroupInfo.Participant)

        /**
         * These defaults route the generic callbacks to the Listener-named methods, so an
         * implementor overrides only onRemoveClicked and onAdminToggleClicked.
         */
        override fun onMakeAdmin(participant: GroupInfo.Participant) = onAdminToggleClicked(participant)

        override fun onRemoveFromGroup(participant: GroupInfo.Participant) = onRemoveClicked(participant)
    }

    /**
     * Each row pairs a string resource for its label with a drawable resource for its icon; the
     * order shown comes from populateItems, not from declaration order.
     */
    enum class GroupParticipantItem(val title: Int, val drawable: Int) {
        CONTACT(R.string.contact, R.drawable.ic_profile_contact_list),
        CHAT(R.string.im_chooser_app, R.drawable.ic_chat),
        VOICE_CALL(R.string.imChooserCall, R.drawable.ic_call_gray),
        VIDEO_CALL(R.string.type_app_video_call, R.drawable.ic_video_call_gray),
        ADD_TO_CONTACT(R.string.chatAddToContact, R.drawable.ic_add_blocked_contact),
        REMOVE_FROM_GROUP(R.string.removeFromGroup, R.drawable.ic_remove_from_group),
        MAKE_ADMIN(R.string.cmenu_admin_make_admin, R.drawable.ic_make_admin);
    }

    /**
     * Target for MAKE_ADMIN and REMOVE_FROM_GROUP taps; when it is null, those rows only log the
     * click.
     */
    @JvmField
    var listener: ParticipantActionListener? = null
    /**
     * Rows in display order. The dialog reports a tapped position, and that position indexes
     * straight into this list, so it must line up with titleAndIcons.
     */
    @JvmField
    val items = ArrayList<GroupParticipantItem>()
    /**
     * Label and icon resource pairs built from items in createDialog, in the same order, and
     * passed to setItems.
     */
    private val titleAndIcons = ArrayList<Pair<Int, Int>>()
    private val contactJid = participant.jid
    private val title = participant.displayName

    /**
     * Order: CONTACT, then ADD_TO_CONTACT only when contactId is -1, then VOICE_CALL, VIDEO_CALL
     * and CHAT. When canManageMembers is true, MAKE_ADMIN follows for a non-admin and
     * REMOVE_FROM_GROUP comes last. For example, an unsaved non-admin with manage rights gets
     * seven rows, and a saved admin without rights gets four. Returns this so calls can be
     * chained.
     */
    fun populateItems(canManageMembers: Boolean): GroupParticipantOptionsDialog {
        items.add(GroupParticipantItem.CONTACT)
        val inContacts: Boolean
        if (participant.contactId != -1L) {
            val step = flowCounter + 31
            flowState = step % 128
            inContacts = true
        } else {
            inContacts = false
        }
        if (!inContacts) {
            items.add(GroupParticipantItem.ADD_TO_CONTACT)
            val step = flowCounter + 79
            flowState = step % 128
        }
        items.add(GroupParticipantItem.VOICE_CALL)
        items.add(GroupParticipantItem.VIDEO_CALL)
        items.add(GroupParticipantItem.CHAT)
        if (canManageMembers) {
            if (!participant.isAdmin) {
                items.add(GroupParticipantItem.MAKE_ADMIN)
            }
            items.add(GroupParticipantItem.REMOVE_FROM_GROUP)
        }
        return this
    }

    /** The rows, with the admin's rows when [editable] (the user may manage the members). */
    fun setEditable(editable: Boolean): GroupParticipantOptionsDialog = populateItems(editable)

    /**
     * Builds a new dialog on each call and displays it at once.
     */
    fun show() = createDialog().show()

    fun createDialog(): BipAlertDialog {
        val entryStep = flowCounter + 79
        flowState = entryStep % 128
        val iterator: Iterator<GroupParticipantItem>
        if (entryStep % 2 == 0) {
            iterator = items.iterator()
        } else {
            iterator = items.iterator()
            (null as Array<Any>?)!!.size
        }
        // Copies items into titleAndIcons in order, which keeps each dialog position aligned with
        // the same index in items.
        while (iterator.hasNext()) {
            val item = iterator.next()
            titleAndIcons.add(Pair(item.title, item.drawable))
            val loopStep = flowState + 65
            flowCounter = loopStep % 128
        }
        // The lambda receives the tapped row's position, and items[index] recovers which action
        // that row stands for.
        return AlertDialogBuilder(activity).setTitle(title).setItems(titleAndIcons) { index ->
            val clickStep = flowCounter + 49
            flowState = clickStep % 128
            when (items[index]) {
                GroupParticipantItem.CONTACT -> {
                    val intent = Intent(activity, ContactInfoActivity::class.java)
                    intent.putExtra("EXTRA_JID", contactJid)
                    activity.startActivity(intent)
                    logClick("Contact info")
                    val exitStep = flowCounter + 35
                    flowState = exitStep % 128
                }
                // Brings the main activity forward and clears the activities above it, then opens
                // the chat for this participant on top of it.
                GroupParticipantItem.CHAT -> {
                    val intent = Intent(activity, BiPActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                    val chatIntent = ChatHelper.createChatIntent(activity, contactJid)
                    activity.startActivity(chatIntent)
                    logClick("Send Message")
                }
                // Starts a voice call to the participant's jid, with the group info screen given
                // as the origin.
                GroupParticipantItem.VOICE_CALL -> {
                    CallManager.getInstance().startAudioCall(contactJid, CallOrigin.GROUP_INFO)
                    logClick("Call")
                }
                // Builds a BipCall for the participant and starts it through CallManager. Because
                // activity is cast to CallHost, this row needs a host activity that implements
                // that type.
                GroupParticipantItem.VIDEO_CALL -> {
                    val builder = BipCall.Builder()
                    builder.jid = contactJid
                    builder.mode = 37
                    builder.config = FeatureFlags.defaultValue
                    val call = BipCall(builder, 0.toByte())
                    CallManager.getInstance().startCall(call, activity as CallHost)
                    logClick("Video Call")
                }
                GroupParticipantItem.ADD_TO_CONTACT -> {
                    // Passes the display name and jid so the new contact is prefilled for this
                    // participant.
                    ChatHelper.addToContacts(activity, title, contactJid, true)
                    logClick("Add to Contacts")
                }
                GroupParticipantItem.MAKE_ADMIN -> {
                    // The listener is read once into a local, so the null check and the call use
                    // the same reference.
                    val currentListener = listener
                    if (currentListener != null) {
                        currentListener.onMakeAdmin(participant)
                    }
                    logClick("Make Admin")
                }
                GroupParticipantItem.REMOVE_FROM_GROUP -> {
                    val currentListener = listener
                    if (currentListener != null) {
                        val removeStep = flowState + 1
                        flowCounter = removeStep % 128
                        currentListener.onRemoveFromGroup(participant)
                    }
                    logClick("Remove from Group")
                }
            }
        }.build()
    }

    /**
     * Records a GroupMemberListClick event with the tapped row's name as the final argument.
     */
    private fun logClick(name: String) {
        val entryStep = flowCounter + 35
        flowState = entryStep % 128
        EventLogger.logEvent(
            activity, "GroupMemberListClick",
            decodeString(charArrayOf(), Color.rgb(0, 0, 0) + 16777220).intern(), name
        )
        val exitStep = flowCounter + 61
        flowState = exitStep % 128
        if (exitStep % 2 == 0) {
            return
        }
        (null as Array<Any>?)!!.size
    }

    companion object {
        /**
         * These four keys are shared by every instance and are passed to StringCipher.decode.
         * flowState and flowCounter are shared counters, updated modulo 128 throughout the class.
         */
        private var thirdKey = '\u6ca9'
        private var firstKey = '\u4f65'
        private var secondKey = '\ua579'
        private var fourthKey = '\ubf56'
        private var flowState = 0
        private var flowCounter = 1

        // Decodes the characters pairwise with the cipher keys and keeps the first `length` characters.
        private fun decodeString(chars: CharArray, length: Int): String {
            val entryStep = flowState + 55
            flowCounter = entryStep % 128
            val result: CharArray
            val pair: CharArray
            var index: Int
            if (entryStep % 2 == 0) {
                result = CharArray(chars.size)
                pair = CharArray(5)
                index = 1
            } else {
                result = CharArray(chars.size)
                pair = CharArray(2)
                index = 0
            }
            // Walks the input two characters at a time. Each pair is decoded in place in pair and
            // then written back to the same two positions in result, so the input needs an even
            // length.
            while (index < chars.size) {
                val loopStep = flowState + 87
                flowCounter = loopStep % 128
                pair[0] = chars[index]
                val next = index + 1
                pair[1] = chars[next]
                StringCipher.decode(pair, firstKey, secondKey, thirdKey, fourthKey)
                result[index] = pair[0]
                result[next] = pair[1]
                index += 2
            }
            // Only the first length characters are kept, so length may not exceed chars.size.
            return String(result, 0, length)
        }
    }
}
