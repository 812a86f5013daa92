/*
 * Keeps two lists: participants holds every member in comparator order, and visibleItems holds the
 * rows the RecyclerView binds. setParticipants sorts into the first, updateParticipants copies all
 * of it or a prefix into the second, and expand switches to the full list.
 */
package com.sysabex.bip.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ItemParticipantDetailsBinding
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.ui.groupchat.ParticipantActionListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The members on a group's info screen: owners first, then admins, then by name; the first 7 rows until the
 * list is expanded. A tap hands the participant to the listener; in edit mode the row's action deletes it.
 */
class InfoParticipantsAdapter(
    private val context: Context,
    participants: List<*>,
    private val isGroup: Boolean,
    private val listener: ParticipantActionListener,
) : BipThemeExtraRecyclerViewAdapter<InfoParticipantsAdapter.ParticipantViewHolder>() {
    /**
     * Booleans sort false first, so negating isOwner and isAdmin puts owners, then admins ahead;
     * names fall back to the jid and are lowercased. Example: member bob, admin Amy, owner zed
     * sort as zed, Amy, bob.
     */
    @JvmField val comparator: Comparator<Any?> = compareBy<Any?>(
        { !(it as GroupParticipant).isOwner }, { !(it as GroupParticipant).isAdmin },
        { ((it as GroupParticipant).displayName ?: it.jid).lowercase() })
    /**
     * The full sorted list; BaseInfoLoader reads its size for the member count.
     */
    @JvmField val participants = CopyOnWriteArrayList<Any?>()
    @JvmField var editMode = false
    @JvmField var expanded = false
    @JvmField val visibleItems = ArrayList<GroupParticipant>()

    init {
        setParticipants(participants)
    }

    fun setParticipants(list: List<*>) {
        participants.clear()
        // Replaces rather than merges, and sorts before storing so visibleItems keeps the same
        // order.
        participants.addAll(list.sortedWith(comparator))
        updateParticipants(participants)
    }

    fun updateParticipants(list: List<*>) {
        visibleItems.clear()
        // Collapsed, 10 members show 7 rows; 5 members show all 5.
        val shown = if (expanded) list else list.take(VISIBLE_LIMIT)
        shown.forEach { visibleItems.add(it as GroupParticipant) }
        notifyDataSetChanged()
    }

    /** Shows every member (the footer's "load more"). */
    fun expand() {
        expanded = true
        // Hides the load-more footer, since no rows remain hidden.
        showLoadMore = false
        updateParticipants(participants)
    }

    override fun getCount() = visibleItems.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = ParticipantViewHolder(
        ItemParticipantDetailsBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_participant_details, parent, false)))

    override fun bindViewHolder(theme: Theme, viewHolder: ParticipantViewHolder, position: Int) {
        val participant = visibleItems[position]
        viewHolder.binding.run {
            val name = participant.displayName ?: participant.jid
            textName.text = name
            AvatarLoader.load(userPhoto, participant.jid, participant.photo, name, true)
            // Owners get the admin badge too.
            badgeAdmin.visibility = if (participant.isAdmin || participant.isOwner) View.VISIBLE else View.GONE
            badgeAdmin.setText(R.string.group_info_admin)
            buttonAction.visibility = if (editMode && isGroup) View.VISIBLE else View.GONE
            // Listeners are reset on each bind so a recycled row acts on its current participant.
            buttonAction.setOnClickListener { listener.onParticipantDeleted(participant) }
            containerMainInfo.setOnClickListener { listener.onParticipantSelected(participant) }
        }
    }

    class ParticipantViewHolder(val binding: ItemParticipantDetailsBinding) : BipThemeRecyclerViewHolder(binding.root)

    private companion object {
        const val VISIBLE_LIMIT = 7
    }
}
