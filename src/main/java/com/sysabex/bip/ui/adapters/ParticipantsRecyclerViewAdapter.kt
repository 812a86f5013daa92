/*
 * Keeps the full member list in allParticipants and the shown rows in visibleItems.
 * updateParticipants and the Filter both pick rows through matching, which filters a copy of
 * allParticipants taken under its lock. Both then hand the result to show. show replaces
 * visibleItems and notifies the adapter, with a DiffUtil diff when animateChanges is set, else
 * with a full refresh. getCount and bindViewHolder read only visibleItems.
 */
package com.sysabex.bip.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ItemParticipantDetailsBinding
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewAdapter
import com.sysabex.bip.ui.base.InfoParticipantsAdapter.ParticipantViewHolder
import com.sysabex.bip.ui.groupchat.GroupParticipant
import com.sysabex.bip.ui.groupchat.ParticipantActionListener
import com.sysabex.biputil.ViewUtils
import com.sysabex.core_ui.utils.TextHighlighter

/**
 * A group's members as a searchable list (the participants search). A tap hands the member to the listener; for
 * an admin ([isAdminPrivileged]) a group row's action button asks for its options. [getFilter] narrows the rows to
 * the members whose name or jid holds the query; while [isSearchable], the [filterQueries] are highlighted.
 */
open class ParticipantsRecyclerViewAdapter(
    participants: List<GroupParticipant>,
    private val isGroup: Boolean,
    private val listener: ParticipantActionListener,
    private val animateChanges: Boolean,
) : BipThemeExtraRecyclerViewAdapter<ParticipantViewHolder>(), Filterable {
    /**
     * Both lists start as copies of the constructor's list, so every member is shown until a query
     * narrows them.
     */
    private val allParticipants = ArrayList(participants)
    private val visibleItems = ArrayList(participants)
    var isSearchable = false
    /**
     * Matching on update uses only the first query, while the highlighter receives all of them.
     */
    val filterQueries = ArrayList<String>()

    open fun isAdminPrivileged(): Boolean = false

    /** New members: the current query is applied again. */
    fun updateParticipants(participants: List<GroupParticipant>) {
        // The lock is needed because Filter runs performFiltering on a worker thread, where
        // matching may copy this list at the same time.
        synchronized(allParticipants) {
            allParticipants.clear()
            allParticipants.addAll(participants)
        }
        // With no query, firstOrNull gives null and orEmpty turns it into "". Since contains("")
        // is true, every member matches.
        show(matching(filterQueries.firstOrNull().orEmpty()))
    }

    /**
     * Matching ignores case, and a member without a displayName is matched on jid only. For
     * example, the query "ann" matches the name "Joanna".
     */
    private fun matching(query: String) = synchronized(allParticipants) { ArrayList(allParticipants) }.filter {
        (it.displayName ?: "").contains(query, true) || it.jid.contains(query, true)
    }

    private fun show(items: List<GroupParticipant>) {
        if (animateChanges) {
            // This copy keeps what was shown, because visibleItems is replaced before the diff is
            // dispatched.
            val old = ArrayList(visibleItems)
            val diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(object : androidx.recyclerview.widget.DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = items.size
                // Rows are matched by jid. A member whose other fields changed counts as the same
                // item with new contents, so it is rebound in place rather than removed and
                // inserted.
                override fun areItemsTheSame(o: Int, n: Int) = old[o].jid == items[n].jid
                override fun areContentsTheSame(o: Int, n: Int) = old[o] == items[n]
            })
            visibleItems.clear()
            visibleItems.addAll(items)
            // The diff is dispatched only after visibleItems holds the new list, so the rebinds it
            // triggers read the new rows.
            diff.dispatchUpdatesTo(com.sysabex.biputil.ui.base.adapters.ExtraAdapterListUpdateCallback(this))
        } else {
            visibleItems.clear()
            visibleItems.addAll(items)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = matching(constraint?.toString().orEmpty()).also { count = it.size } }

        // results.values is the List that performFiltering built, which is why this cast holds.
        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) =
            show(results.values as List<GroupParticipant>)
    }

    override fun getCount() = visibleItems.size

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = ParticipantViewHolder(
        ItemParticipantDetailsBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_participant_details, parent, false)))

    override fun bindViewHolder(theme: Theme, viewHolder: ParticipantViewHolder, position: Int) {
        val participant = visibleItems[position]
        viewHolder.binding.run {
            // jid replaces a missing display name, both for the shown text and for the avatar's
            // name.
            val name = participant.displayName ?: participant.jid
            textName.text = if (isSearchable) TextHighlighter.highlight(filterQueries, name) else name
            AvatarLoader.load(userPhoto, participant.jid, participant.photo, name, true)
            badgeAdmin.visibility = if (participant.isAdmin || participant.isOwner) View.VISIBLE else View.GONE
            badgeAdmin.setText(R.string.group_info_admin)
            // The action button shows only in a group and only when a subclass grants admin
            // rights. Its tap reports the member through onParticipantDeleted.
            buttonAction.visibility = if (isGroup && isAdminPrivileged()) View.VISIBLE else View.GONE
            buttonAction.setOnClickListener { listener.onParticipantDeleted(participant) }
            containerMainInfo.setOnClickListener { listener.onParticipantSelected(participant) }
        }
    }

    companion object {
        /** Start inset of a row divider: past the avatar. */
        @JvmField
        val ITEM_DIVIDER_INSET: Int = ViewUtils.dpToPx(72f)
    }
}
