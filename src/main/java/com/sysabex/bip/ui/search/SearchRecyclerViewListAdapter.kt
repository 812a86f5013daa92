/*
 * Adapter that shows a flat list of mixed search result entities as typed rows, grouped into
 * sections wherever neighbouring items share a view type. getItemViewTypeAt maps each entity class
 * to a ViewType value, createItemViewHolder maps that value back to a holder, and bindItem casts
 * the item to the entity that holder expects, so the three must stay in step. Adapter positions
 * count header rows, so the position-based helpers for dividers, section bounds, titles and jid
 * refreshes convert with toItemPosition before reading an item. onCurrentListChanged recounts
 * timsContactCount, which getSectionTitle then puts into the contact section title.
 */
package com.sysabex.bip.ui.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.decorators.ThemeAwareDecorator
import com.sysabex.bip.theme.decorators.ThemeDecorator
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.ui.main.conversation.ConversationsUIHelper
import com.sysabex.bip.ui.search.holder.BaseSearchViewHolder
import com.sysabex.bip.ui.search.holder.CallHistorySearchViewHolder
import com.sysabex.bip.ui.search.holder.ContactSearchViewHolder
import com.sysabex.bip.ui.search.holder.ConversationSearchViewHolder
import com.sysabex.bip.ui.search.holder.MessageSearchViewHolder
import com.sysabex.bip.ui.search.holder.SearchHolderCompanion
import com.sysabex.bip.ui.search.holder.SearchHolderHost
import com.sysabex.bip.ui.search.holder.ServiceSearchViewHolder
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration
import com.sysabex.core_ui.adapter.BipConstraintExtraRecyclerViewListAdapter
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.ConversationEntity
import com.sysabex.entities.Sql.MessageEntity
import com.sysabex.entities.sql.ServiceEntity
import com.sysabex.entities.Sql.UserEntity
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Search results mixing users, conversations, services, call history and messages; row positions
 * include headers, so data lookups go through toItemPosition.
 */
class SearchRecyclerViewListAdapter(
    val searchType: SearchTypeAction,
    private val conversationTarget: ConversationsUIHelper?
) :
    BipConstraintExtraRecyclerViewListAdapter<Any, BaseSearchViewHolder<*>>(), RecyclerDecoration, SearchHolderHost, SearchHolderCompanion,
    ThemeDecorator,
    ThemeAwareDecorator {
    var pendingFlag: Boolean = false
    /**
     * Read by getSectionTitle: when it is above zero, the app-contact section title includes this
     * count.
     */
    var timsContactCount: Int = 0
    /**
     * selectedItems returns this same map, so a change made through either name is visible through
     * both.
     */
    val itemCache = HashMap<Any, Any>()

    /** pendingFlag, itemCache and getConstraintKey under the names the call-history rows read them by. */
    val isSelectMode: Boolean get() = pendingFlag
    val selectedItems: HashMap<Any, Any> get() = itemCache
    fun getSelectionKey(item: Any): String = getConstraintKey(item)

    /** No result rows. */
    val isEmpty: Boolean get() = getCount() == 0

    /**
     * These values are both what getItemViewTypeAt returns and what createItemViewHolder receives. The two
     * contact types share one holder but stay distinct so that they form separate sections.
     */
    enum class ViewType(val value: Int) {
        UNKNOWN(-1),
        BIP_CONTACT(0),
        OTHER_CONTACT(1),
        CONVERSATION(2),
        SERVICE(3),
        CALL_HISTORY(4),
        MESSAGE(5);

        companion object {
            /**
             * Returns null for any value outside the enum, for example 7, and createItemViewHolder
             * throws for that as well as for UNKNOWN.
             */
            fun fromValue(value: Int): ViewType? = values().firstOrNull { it.value == value }
        }
    }

    /**
     * Gives null for MessageEntity and for any other type, so message rows never match in
     * notifyItemsWithJid and need a separate key in getConstraintKey.
     */
    private fun extractJid(item: Any?): String? {
        return when (item) {
            is UserEntity -> {
                item.jid
            }
            is ConversationEntity -> {
                item.jid
            }
            is ServiceEntity -> {
                item.jid
            }
            is CallHistoryEntity -> {
                item.jid
            }
            else -> {
                null
            }
        }
    }

    /**
     * Messages are keyed by packetId, call history by pid and every other type by jid; if the
     * chosen value is null, as it is for an unsupported type, this throws IllegalStateException.
     */
    override fun getConstraintKey(item: Any): String {
        return when (item) {
            is MessageEntity -> { item.packetId }
            is CallHistoryEntity -> { item.pid }
            else -> { extractJid(item) }
        } ?: throw IllegalStateException("unsupported item type: $item")
    }

    override fun bindItem(
        theme: Theme,
        holder: BipThemeRecyclerViewHolder,
        constraintCombinations: ArrayList<String>,
        item: Any,
        position: Int,
    ) {
        // The item casts below hold only while getItemViewTypeAt and createItemViewHolder agree,
        // so that a ContactSearchViewHolder is only ever given a UserEntity.
        val baseSearchViewHolder = holder as BaseSearchViewHolder<*>
        when (baseSearchViewHolder) {
            is ContactSearchViewHolder -> {
                baseSearchViewHolder.bind(
                    theme,
                    item as UserEntity,
                    constraintCombinations
                )
            }
            is ConversationSearchViewHolder -> {
                // Conversation rows bind inside a coroutine launched on coroutineScope, so this
                // method may return before that binding has finished.
                coroutineScope.launch {
                    baseSearchViewHolder.bind(
                        theme,
                        item as ConversationEntity,
                        constraintCombinations,
                        conversationTarget!!
                    )
                }
            }
            is ServiceSearchViewHolder -> {
                baseSearchViewHolder.bind(
                    theme,
                    item as ServiceEntity,
                    constraintCombinations
                )
            }
            is CallHistorySearchViewHolder -> {
                baseSearchViewHolder.bind(
                    theme,
                    item as CallHistoryEntity,
                    constraintCombinations
                )
            }
            is MessageSearchViewHolder -> {
                baseSearchViewHolder.bind(theme, item as MessageEntity, constraintCombinations)
            }
            else -> {
                throw IllegalStateException("unsupported viewHolder type: $baseSearchViewHolder")
            }
        }
    }

    /**
     * Takes an item position, not an adapter position; any item that is not a UserEntity gives
     * false.
     */
    override fun isYourselfAt(i: Int): Boolean {
        return (getItem(i) as? UserEntity)?.isYourself ?: false
    }

    /**
     * start and end are inclusive adapter positions; -1 on either side or start > end makes this
     * do nothing. Header rows are skipped, and each match is notified at its adapter position i.
     * Because itemJid must be non-null to match, a null jid never refreshes anything.
     */
    fun notifyItemsWithJid(start: Int, end: Int, jid: String?) {
        if (start != -1 && end != -1 && start <= end) {
            for (i in start..end) {
                if (!isHeaderPosition(i)) {
                    val item = getItem(toItemPosition(i))
                    if (item != null) {
                        val itemJid = extractJid(item)
                        if (itemJid != null && itemJid == jid) {
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * A divider appears only on item rows that are not call history or service, and only where the
     * type changes from the previous item or where this or the previous item is the user themself.
     * For example, two consecutive OTHER_CONTACT rows get no divider unless one of them is
     * yourself.
     */
    fun shouldShowDivider(i: Int): Boolean {
        return (!isHeaderPosition(i) && !isFooterPosition(i) && getItemViewTypeAt(
            toItemPosition(i)
        ) != ViewType.CALL_HISTORY.value && getItemViewTypeAt(toItemPosition(i)) != ViewType.SERVICE.value && ((getItemViewTypeAt(
            toItemPosition(i)
        )
                != getItemViewTypeAt(toItemPosition(i) - 1)) || (isYourselfAt(toItemPosition(i))
                || isYourselfAt(toItemPosition(i) - 1))))
    }

    /**
     * Takes an item position. Users are split by isTimsUser into BIP_CONTACT (0) and OTHER_CONTACT
     * (1), so they fall into separate sections; any other type gives UNKNOWN (-1).
     */
    override fun getItemViewTypeAt(i: Int): Int {
        val item = getItem(i)
        return when (item) {
            is UserEntity -> {
                if (item.isTimsUser) ViewType.BIP_CONTACT
                else ViewType.OTHER_CONTACT
            }
            is ConversationEntity -> {
                ViewType.CONVERSATION
            }
            is ServiceEntity -> {
                ViewType.SERVICE
            }
            is CallHistoryEntity -> {
                ViewType.CALL_HISTORY
            }
            is MessageEntity -> {
                ViewType.MESSAGE
            }
            else -> {
                ViewType.UNKNOWN
            }
        }.value
    }

    /**
     * Both equality and the base class check must hold, so this can only be stricter than super.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem == newItem) && super.areItemsTheSame(oldItem, newItem)
    }

    /**
     * Only user rows have a display name, their alias; every other row, and every header or
     * footer, gives null.
     */
    override fun getDisplayName(i: Int): String? {
        return if (!isHeaderPosition(i) && !isFooterPosition(i)) {
            val item = getItem(toItemPosition(i))
            (item as? UserEntity)?.alias
        } else {
            null
        }
    }

    /**
     * True for header rows, for the last item and wherever the next item has a different type. For
     * example, with types [0, 0, 2], index 1 gives true (0 versus 2) and index 0 gives false.
     */
    override fun isSectionEnd(i: Int, recyclerView: RecyclerView): Boolean {
        val index = toItemPosition(i)
        return isHeaderPosition(i) || index >= (getCount() - 1) || this.getItemViewTypeAt(index) != this.getItemViewTypeAt(index + 1)
    }

    /** A section starts at the first item and where the item's type differs from the one before. */
    override fun isSectionStart(i: Int): Boolean = !isHeaderPosition(i) && !isFooterPosition(i) &&
        (toItemPosition(i) == 0 || getItemViewTypeAt(toItemPosition(i)) != getItemViewTypeAt(toItemPosition(i) - 1))

    override fun isFirstInSection(i: Int): Boolean = isSectionStart(i)

    override fun hasSectionHeader(i: Int): Boolean = isSectionStart(i)

    fun isDividerVisible(i: Int): Boolean {
        return this.shouldShowDivider(i)
    }

    fun areItemsTheSame3(oldItem: Any, newItem: Any): Boolean {
        return getConstraintKey(oldItem) == getConstraintKey(newItem)
    }

    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) {
        super.onCurrentListChanged(previousList, currentList)

        // Only search types that have contacts recount; for the rest, timsContactCount keeps
        // whatever value it last held.
        if (searchType.hasContacts) {
            // Contacts that use the app and are linked to a device contact
            timsContactCount = currentList.count { item ->
                item is UserEntity && item.isTimsUser && item.androidRawContactId > -1L
            }
        }
    }

    fun isStickyHeader(i: Int): Boolean {
        return i > 0 || i == 0 && getHeaderContainer().headerViews.getOrNull(0)?.visibility == View.VISIBLE || this.isYourselfAt(
            i
        ) || this.isYourselfAt(i - 1)
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): BaseSearchViewHolder<*> {
        // Unknown and unmapped values throw, so getItemViewTypeAt must never return UNKNOWN for a
        // displayed item.
        return when (ViewType.fromValue(i)) {
            // Each holder receives this adapter, which implements SearchHolderHost and
            // SearchHolderCompanion for the rows.
            ViewType.BIP_CONTACT, ViewType.OTHER_CONTACT -> {
                ContactSearchViewHolder(parent, this)
            }
            ViewType.CONVERSATION -> {
                ConversationSearchViewHolder(parent, this)
            }
            ViewType.SERVICE -> {
                ServiceSearchViewHolder(parent, this)
            }
            ViewType.CALL_HISTORY -> {
                CallHistorySearchViewHolder(parent, this)
            }
            ViewType.MESSAGE -> {
                MessageSearchViewHolder(parent, this)
            }
            else -> {
                throw IllegalStateException("unsupported view type: $i")}
        }
    }

    /**
     * Takes an adapter position. Conversations and messages get fixed titles, and your own user
     * row gets null. App users get a counted or an uncounted title, other users the regular
     * contact title, and service and call-history items null.
     */
    override fun getSectionTitle(i: Int, context: Context): String? {
        val item = getItem(toItemPosition(i))
        return when (item) {
            is ConversationEntity -> {
                context.getString(R.string.search_chat_title)
            }
            is MessageEntity -> {
                context.getString(R.string.msgList)
            }
            is UserEntity -> {
                if (item.isYourself)
                    null
                else if (item.isTimsUser)
                    // A count of 0 switches to the title variant without a count, which also
                    // happens while timsContactCount has never been updated from its initial 0.
                    if (timsContactCount > 0)
                        StringUtils.g(
                            context,
                            R.string.app_contact_section_title,
                            ViewUtils.D(
                                R.string.postfix_8,
                                context
                            ), timsContactCount
                        )
                    else
                        StringUtils.g(
                            context,
                            R.string.app_contact_section_title_wo_count, *arrayOf<Any?>(
                                ViewUtils.D(
                                    R.string.postfix_8, context)
                            )
                        )
                else
                    context.getString(R.string.regularContactSectionTitle)
            }
            else -> null
        }
    }

}
