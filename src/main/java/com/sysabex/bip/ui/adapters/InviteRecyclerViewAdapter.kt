/*
 * Shows group-invite candidates in a RecyclerView that also carries header and footer extras. The
 * full list lives in allInvitedUsers and the rows on screen in displayedUsers. submitList replaces
 * the full list and reapplies the last stored query, while filter stores a new query; both send
 * the matching users to updateItems. updateItems diffs them by jid against displayedUsers and
 * dispatches the changes through ExtraAdapterListUpdateCallback. Each bound row highlights the
 * query in the name, builds a spoken description, loads the avatar and passes the user to the
 * listener's inviteUser on click.
 */
package com.sysabex.bip.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.databinding.ItemParticipantDetailsBinding
import com.sysabex.bip.groupinvite.data.GroupInviteUser
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.adapters.ExtraAdapterListUpdateCallback
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.data.util.JidUtils

class InviteRecyclerViewAdapter(
    private val inviteRecyclerViewAdapterListener: InviteListener,
    private val animateChanges: Boolean
) : BipThemeExtraRecyclerViewAdapter<InviteRecyclerViewAdapter.InviteViewHolder>() {

    /**
     * Rows currently bound. It also serves as the diff's old list and is cleared and refilled in
     * place by updateItems.
     */
    private val displayedUsers = ArrayList<GroupInviteUser>()
    /**
     * Unfiltered list from the last submitList call; filter searches this list, not
     * displayedUsers.
     */
    private val allInvitedUsers = ArrayList<GroupInviteUser>()
    /**
     * Holds at most one query, at index 0. It stays empty until filter is first called and is
     * handed to TextHighlighter on every bind.
     */
    private val filterQueries = ArrayList<String>()
    /**
     * Read only by the non-animated branch of updateItems, so a change takes effect on the next
     * update.
     */
    @JvmField var showAll = false
    /** Set by the participants search; the adapter does not read it. */
    var isSearchable = false

    init {
        theme = ThemeManager.currentTheme()
    }

    // Positions past the last user row, and hidden headers, are excluded from decoration.
    fun isHiddenPosition(position: Int, recyclerView: RecyclerView): Boolean {
        // Converts an adapter position into a user-row index, e.g. with 2 headers position 5 gives
        // 3.
        val userIndex = position - extraViews.headerViewList.size
        val footer = extraViews.footerViewList.getOrNull(0)
        // Subtracts 1 when a visible footer exists, else 2. With 7 users and a visible footer this
        // gives 6, so row index 7 and beyond count as hidden.
        val visibleCount = getCount() - (if (footer != null && footer.visibility == View.VISIBLE) 1 else 2)
        return if (userIndex > visibleCount) {
            true
        } else if (position < extraViews.headerViewList.size) {
            val header = extraViews.headerViewList.getOrNull(position)
            !(header != null && header.visibility == View.VISIBLE)
        } else {
            false
        }
    }

    override fun getCount() = displayedUsers.size

    override fun bindViewHolder(theme: Theme, viewHolder: InviteViewHolder, position: Int) {
        val invitedUser = displayedUsers[position]

        viewHolder.binding.run {
            textName.text = TextHighlighter.highlight(filterQueries, invitedUser.displayText())

            val firstName = invitedUser.name
            val lastName = invitedUser.surname

            // With no first name, uses the jid's username plus the surname; with a valid name,
            // uses the normalized first name plus the surname. listOfNotNull drops a null surname,
            // so no stray space is joined in.
            textName.contentDescription = when {
                firstName.isNullOrEmpty() -> listOfNotNull(JidUtils.extractUsername(invitedUser.jid), lastName).joinToString(" ")
                StringUtils.isValidName(firstName) -> listOfNotNull(StringUtils.normalize(firstName), lastName).joinToString(" ")
                else -> {
                    // Saved contacts are described by the name alone; others get the surname appended.
                    if (invitedUser.contactId != -1L) firstName
                    else listOfNotNull(firstName, lastName).joinToString(" ")
                }
            }.toString()

            // Avatar fallback name; orEmpty keeps it non-null when no username can be taken from
            // the jid.
            val displayName =
                if (firstName.isNullOrEmpty()) JidUtils.extractUsername(invitedUser.jid).orEmpty() else firstName

            AvatarLoader.load(userPhoto, invitedUser.jid, invitedUser.photoUrl, displayName, true)

            ViewVisibility.makeVisible(badgeAdmin)
            badgeAdmin.text = viewHolder.itemView.context?.getString(R.string.group_invite_group_info_invite)

            // The lambda captures the user bound here, so a recycled view reports whichever user
            // it was last bound to.
            containerMainInfo.setOnClickListener {
                inviteRecyclerViewAdapterListener.inviteUser(invitedUser)
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemParticipantDetailsBinding.bind(
            inflater.inflate(R.layout.item_participant_details, parent, false)
        )
        return InviteViewHolder(binding)
    }

    fun filter(query: String?) {
        // The first call adds and later calls overwrite index 0. A null query becomes "", which
        // every display text contains, so all users match.
        if (filterQueries.isEmpty()) {
            filterQueries.add(query.orEmpty())
        } else {
            filterQueries[0] = query.orEmpty()
        }
        updateItems(allInvitedUsers.filter { it.displayText().contains(query.orEmpty(), true) })
    }

    fun updateItems(items: List<GroupInviteUser>) {
        // Aliases displayedUsers rather than copying it, so clearing oldItems empties the
        // adapter's data.
        val oldItems = displayedUsers
        if (animateChanges) {
            // No row cap applies here, and the diff is dispatched before displayedUsers is
            // replaced.
            val diffUtil = DiffUtil.calculateDiff(InviteAdapterDiffCallback(oldItems, items))
            diffUtil.dispatchUpdatesTo(ExtraAdapterListUpdateCallback(this))
            oldItems.clear()
            oldItems.addAll(items)
            updateExtras()
        } else {
            val oldItemCount = oldItems.size
            // Without showAll the count is fixed at 7; take keeps fewer when fewer exist, e.g. 10
            // users show 7 and 3 users show 3.
            val newItemCount = if (showAll) items.size else VISIBLE_USERS_COUNT_LIMIT
            val newItems = items.take(newItemCount)
            val diffUtil = DiffUtil.calculateDiff(InviteAdapterDiffCallback(oldItems, newItems))
            // The list is swapped before dispatch, so the notifications see the new counts.
            oldItems.clear()
            oldItems.addAll(newItems)
            diffUtil.dispatchUpdatesTo(ExtraAdapterListUpdateCallback(this))
            // Compares the old row count with newItemCount, which is the cap rather than
            // newItems.size while showAll is false.
            if (oldItemCount != newItemCount) {
                updateExtras()
            }
        }
    }

    fun submitList(updatedInvitedUsers: MutableList<GroupInviteUser>) {
        allInvitedUsers.clear()
        allInvitedUsers.addAll(updatedInvitedUsers)
        // Reuses the last query, or "" when filter was never called, which keeps every user.
        val query = if (filterQueries.isEmpty()) "" else filterQueries[0]
        updateItems(allInvitedUsers.filter { it.displayText().contains(query, true) })
    }

    class InviteAdapterDiffCallback(
        private val oldList: ArrayList<GroupInviteUser>,
        private val newList: List<GroupInviteUser>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Rows match by jid; areContentsTheSame then uses GroupInviteUser equality to decide
         * whether to rebind.
         */
        override fun areItemsTheSame(itemIndex: Int, dataIndex: Int) =
            oldList[itemIndex].jid == newList[dataIndex].jid

        override fun areContentsTheSame(itemIndex: Int, dataIndex: Int) =
            oldList[itemIndex] == newList[dataIndex]
    }

    class InviteViewHolder(val binding: ItemParticipantDetailsBinding) :
        BipThemeRecyclerViewHolder(binding.root) {
        /**
         * Re-colors the row's backgrounds and both text views from the given theme's attributes.
         */
        override fun bindTheme(theme: Theme) {
            binding.run {
                ThemeUtils.applyBackground(
                    theme,
                    containerMainInfo,
                    R.attr.themeSelectableItemBackground
                )
                ThemeUtils.applyTextColor(theme, textName, R.attr.themeTextPrimaryColor)
                ThemeUtils.applyTextColor(theme, badgeAdmin, R.attr.themeTextSecondaryColor)
                ThemeUtils.applyBackground(theme, buttonAction, R.attr.themeSelectableItemBackground)
            }
        }
    }

    companion object {
        // Number of users shown while the full list is collapsed.
        private const val VISIBLE_USERS_COUNT_LIMIT = 7
    }
}
