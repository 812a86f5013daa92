/*
 * Shows a list of contacts (UserEntity) in a RecyclerView whose binding, sectioning and tap
 * handling all depend on the integer viewMode given at construction. bindItem fills each row:
 * search-term highlighting, avatar loading, and visibility of the invite, status and blocked
 * views. The section methods group rows by the isTimsUser flag and set the "yourself" row apart.
 * onCurrentListChanged recomputes timsUserCount, which getSectionTitle reads for the header count.
 * Adapter positions include header rows, so reads go through getUserEntityAt or toItemPosition;
 * each ItemViewHolder routes throttled taps by mode to a listener or to a call start.
 */
package com.sysabex.bip.ui.adapters

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.sysabex.bip.R
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeColors
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.decorators.ThemeAwareDecorator
import com.sysabex.bip.theme.decorators.ThemeDecorator
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.biputil.ui.base.components.CircleFrameImageView
import com.sysabex.bip.ui.contact.ContactItemClickListener
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.RecyclerDecoration
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.core_ui.adapter.BipConstraintExtraRecyclerViewListAdapter
import com.sysabex.core_ui.utils.TextHighlighter
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.Sql.UserEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ContactsRecyclerViewListAdapter(
    val activity: Activity,
    val viewMode: Int,
    val contactItemClickListener: ContactItemClickListener
) : BipConstraintExtraRecyclerViewListAdapter<UserEntity, ContactsRecyclerViewListAdapter.ItemViewHolder>(),
    RecyclerDecoration, ThemeDecorator, ThemeAwareDecorator {

    /**
     * Receives taps on non-app-user rows in mode 0 and on every row in mode 3. While it is null
     * those taps are dropped without effect.
     */
    var itemClickListener: ItemClickListener? = null
    /**
     * Starts at -1 and is set by onCurrentListChanged outside mode 3. getSectionTitle shows the
     * number only when it is above zero, so -1 and 0 both give the title without a count.
     */
    var timsUserCount = -1

    /**
     * Identity is the jid alone, so a contact whose other fields change is treated as the same row
     * being updated, not as a removal plus an insertion.
     */
    override fun areItemsSame(oldItem: UserEntity, newItem: UserEntity): Boolean {
        return oldItem.jid == newItem.jid
    }

    /**
     * The row is left unbound only when the entities are equal and the base class's comparison
     * also agrees.
     */
    override fun areContentsSame(oldItem: UserEntity, newItem: UserEntity): Boolean {
        return oldItem == newItem && super.areContentsSame(oldItem, newItem)
    }

    /**
     * The jid is the key for constraint matching; a null jid throws a NullPointerException here.
     */
    override fun getConstraintKey(item: UserEntity): String {
        return item.jid!!
    }

    override fun bindItem(
        theme: Theme,
        viewHolder: BipThemeRecyclerViewHolder, constraintCombinations: ArrayList<String>, item: UserEntity,
        position: Int
    ) {
        // The cast holds because createItemViewHolder is the only place holders are created, and
        // it always returns ItemViewHolder.
        val itemHolder = viewHolder as ItemViewHolder

        // Fields below are read from the entity that getItemAt returns for this position, not from
        // the item parameter.
        val adapterItem = getItemAt(position) as UserEntity
        var msisdn = ""

        val inviteView: TextView = itemHolder.inviteView
        val aliasView: TextView = itemHolder.aliasView
        val statusView: TextView = itemHolder.statusView

        // Mode 3 highlights both the alias and the formatted number and passes no avatar value to
        // the loader. The blocked overlay and the avatar click are not set in this branch.
        if (viewMode == 3) {
            ViewVisibility.gone(inviteView)
            aliasView.text =
                TextHighlighter.highlight(constraintCombinations, adapterItem.alias)
            statusView.text =
                TextHighlighter.highlight(constraintCombinations, adapterItem.formattedMsisdn)
            AvatarLoader.loadAvatar(
                itemHolder.avatarView,
                adapterItem.jid,
                null,
                adapterItem.alias ?: "",
                adapterItem.isTimsUser,
                false,
                freemarker.log.SchedulerTransformers.ioToMain()
            )
        } else {
            // An empty alias falls back to the jid's display number; for example, alias "" and
            // display number "5551234" show "5551234".
            var alias = adapterItem.alias ?: ""
            val jidDisplayNumber =
                JidUtils.getDisplayNumber(adapterItem.jid)
            if (jidDisplayNumber != null) {
                msisdn = jidDisplayNumber
            }

            val isCallMode = viewMode == 1
            val isTimsUser = adapterItem.isTimsUser

            // The invite link appears only for users who are not app users, and never in call
            // mode.
            inviteView.visibility = if (isCallMode || isTimsUser) View.GONE else View.VISIBLE
            if (StringUtils.isEmpty(alias)) {
                alias = msisdn
            }

            // The yourself row wraps the alias (or its number fallback) in a string resource that
            // takes the alias as its argument.
            if (adapterItem.isYourself) {
                alias = aliasView.context.getString(R.string.message_yourself_you,
                    alias
                )
            }

            // Highlighting is skipped only in call mode, when there are search terms and both the
            // number and the alias are non-empty. Then, if the first term occurs in both, the
            // alias is shown plain and the match is highlighted only on the number in the status
            // view. For example, term "12", number "5512" and alias "Room 12" give a plain alias.
            if (!isCallMode || constraintCombinations.isEmpty() || TextUtils.isEmpty(
                    msisdn
                ) || TextUtils.isEmpty(alias)
            ) {
                aliasView.text =
                    TextHighlighter.highlight(constraintCombinations, alias)
            } else {
                val keyWord = constraintCombinations[0]
                if (msisdn.contains(keyWord) && alias.contains(keyWord)) {
                    aliasView.text = alias
                } else {
                    aliasView.text =
                        TextHighlighter.highlight(constraintCombinations, alias)
                }
            }

            // The yourself row gets a fixed label. App users show their status text only when it
            // is non-empty, and everyone else has the status hidden.
            if (adapterItem.isYourself) {
                ViewVisibility.visible(statusView)
                statusView.text =
                    statusView.context.getString(R.string.message_yourself)
            } else {
                if (isTimsUser) {
                    val statusText = adapterItem.statusText
                    if (statusText != null && statusText.isNotEmpty()) {
                        ViewUtils.setVisible(true, statusView)
                        statusView.text = adapterItem.statusText
                    } else {
                        ViewUtils.setVisible(false, statusView)
                    }
                } else {
                    ViewUtils.setVisible(false, statusView)
                }
            }

            val avatarView = itemHolder.avatarView
            ViewUtils.setVisible(true, avatarView)
            AvatarLoader.loadAvatar(
                itemHolder.avatarView,
                adapterItem.jid,
                adapterItem.avatar,
                alias,
                isTimsUser,
                false,
                freemarker.log.SchedulerTransformers.ioToMain()
            )

            // This runs after the status branch, so in call mode the highlighted number replaces
            // any status text or the yourself label.
            if (isCallMode) {
                ViewUtils.setVisible(true, statusView)
                statusView.text =
                    TextHighlighter.highlight(constraintCombinations, msisdn)
            }

            // The overlay is set on every bind because recycled views keep their previous
            // visibility.
            ViewUtils.setVisible(adapterItem.isBlocked, itemHolder.blockedLayout)
            avatarView.setOnClickListener(com.google.android.material.snackbar.a_2(this, adapterItem, 29))
        }
    }

    /**
     * Returns null for header and footer positions and for the yourself row. For app users, a
     * timsUserCount of 7 formats the title with 7; a count of zero or less uses the variant
     * without a count. Other users get one title in mode 1 and an invite title naming the app in
     * every other mode.
     */
    override fun getSectionTitle(position: Int, context: Context): String? {
        val adapterItem = getUserEntityAt(position) ?: return null
        return if (!isYourselfAt(position)) {
            if (adapterItem.isTimsUser) {
                if (timsUserCount > 0) {
                    StringUtils.formatString(
                        context, R.string.app_contact_section_title, ViewUtils.getString(
                            R.string.postfix_8,
                            context
                        ), timsUserCount
                    )
                } else {
                    StringUtils.formatString(
                        context, R.string.app_contact_section_title_wo_count, ViewUtils.getString(
                            R.string.postfix_8,
                            context
                        )
                    )
                }
            } else {
                if (viewMode == 1) {
                    context.getString(R.string.regularContactSectionTitle)
                } else {
                    StringUtils.formatString(
                        context, R.string.app_simp_bip_invite,
                        context.getString(R.string.app_name)
                    )
                }
            }
        } else {
            null
        }
    }

    /**
     * Uses the alias unless it is null or empty, in which case the jid's display number is used.
     * Header and footer positions give null.
     */
    override fun getDisplayName(position: Int): String? {
        val adapterItem = getUserEntityAt(position) ?: return null
        return if (adapterItem.alias.isNullOrEmpty()) JidUtils.getDisplayNumber(adapterItem.jid) else adapterItem.alias
    }

    override fun hasSectionHeader(position: Int): Boolean {
        // Every positive position reports a header. Position 0 has one only if the first header
        // view is visible or the yourself check passes there.
        return if (position > 0) true else {
            var itemBroadcastVisibility = false
            if (position == 0) {
                val item = getHeaderContainer().headerViews.getOrNull(0)
                if (item?.visibility == View.VISIBLE) {
                    itemBroadcastVisibility = true
                }
            }
            itemBroadcastVisibility || isYourselfAt(position) || isYourselfAt(position-1)
        }
    }

    override fun isSectionStart(position: Int): Boolean {
        // Mode 3 never starts a section.
        if(viewMode == 3){
            return false
        }
        // A section starts where the app-user flag differs from the previous row's, or where
        // either row is yourself. A header before the first item yields null, so that item
        // compares true or false against null and starts a section.
        return getUserEntityAt(position)?.isTimsUser != getUserEntityAt(position - 1)?.isTimsUser
                || (isYourselfAt(position) || isYourselfAt(position-1))
    }

    override fun isFirstInSection(position: Int): Boolean {
        return isSectionStart(position)
    }

    override fun isSectionEnd(position: Int, view: RecyclerView): Boolean {
        // A section ends on header positions, on the last position (itemCount - 1), or just before
        // the next section start.
        return isHeaderPosition(position) || (position >= itemCount - 1) || isSectionStart(position + 1)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(android.view.LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_search_contact,
            parent,
            false
        ))
    }

    fun getUserEntityAt(position: Int): UserEntity? {
        // Header and footer positions map to null. Other adapter positions are shifted by
        // toItemPosition before getItem reads the list.
        return if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            getItem(toItemPosition(position))
        } else {
            return null
        }
    }

    override fun isYourselfAt(position: Int): Boolean {
        val item = getUserEntityAt(position)
        return item?.isYourself ?: false
    }

    // Rebinds the visible rows whose jid is in the list and removes each handled jid from it.
    fun refreshVisibleItems(recyclerView: BipRecyclerView, constraintList: ArrayList<String>) {
        val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
        var firstVisiblePosition: Int
        var lastVisiblePosition: Int

        // Without a layout manager the range becomes 0..0, so only position 0 is examined.
        if (layoutManager != null) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        } else {
            lastVisiblePosition = 0
            firstVisiblePosition = lastVisiblePosition
        }

        // A negative bound comes from findFirst/LastVisibleItemPosition returning -1 when nothing
        // is laid out. In that case the whole data set is refreshed instead.
        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
            if (firstVisiblePosition <= lastVisiblePosition) {
                // Walks the visible range in order. For example, with visible rows 4..9, a list of
                // ["a"] and jid "a" at row 6: rows 4, 5 and 6 are checked, row 6 is notified, the
                // list empties and the walk ends.
                while (true) {
                    val item = getUserEntityAt(firstVisiblePosition)
                    if (item == null && !isHeaderPosition(firstVisiblePosition)) {
                        // Header rows are passed over. Stops at the first other position with no
                        // item, leaving the remaining visible rows unchecked.
                        return
                    }

                    if (item?.jid != null) {
                        // Removing the jid after notifying means the caller's list keeps only the
                        // jids not found among the visible rows. A duplicate jid loses one
                        // occurrence per match.
                        if (constraintList.contains(item.jid)) {
                            notifyItemChanged(firstVisiblePosition)
                            constraintList.remove(item.jid)
                        }
                    }
                    if ((constraintList.size <= 0) || (firstVisiblePosition == lastVisiblePosition)){
                        return
                    }
                    firstVisiblePosition++
                }
            }
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * The base class runs first; then, outside mode 3, the app-user count is rebuilt from the new
     * list.
     */
    override fun onCurrentListChanged(
        previousList: List<UserEntity>,
        currentList: List<UserEntity>
    ) {
        super.onCurrentListChanged(previousList, currentList)

        if (viewMode != 3) {
            // Mode 1 counts every app user; other modes count only those with androidRawContactId
            // above -1. In mode 0, app users with ids 5, -1 and 12 give a count of 2.
            val count = currentList.count { contact ->
                contact.isTimsUser && (viewMode == 1 || contact.androidRawContactId > -1)
            }

            timsUserCount = count
        }
    }

    /**
     * Looks up the row's views once and sets up tap routing for the lifetime of the holder.
     */
    inner class ItemViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {

        val blockedLayout: View = view.findViewById(R.id.rl_blocked_layout)
        val mainInfoLayout: View = view.findViewById(R.id.ll_main_info)
        val aliasView: TextView = view.findViewById(R.id.tv_user_alias)
        val statusView: TextView = view.findViewById(R.id.tv_user_status)
        val inviteView: TextView = view.findViewById(R.id.tv_invite)
        val selectButton: AppCompatRadioButton = view.findViewById(R.id.rb_select)
        val avatarView: CircleFrameImageView = view.findViewById(R.id.iv_circle_avatar)

        init {
            val changeOrderIV: ImageView = view.findViewById(R.id.changeOrderIV)

            // throttleFirst passes the first tap and drops any further taps within the next 200
            // ms, so a double tap triggers one action.
            val itemClickObservable = mainInfoLayout
                .clicks()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

            val onItemClickConsumer = itemClickObservable.subscribe(Consumer<Unit> {
                // bindingAdapterPosition is read at tap time, so the routing uses the row's
                // current position, not the position at bind time.
                if (this@ContactsRecyclerViewListAdapter.viewMode == 0) {
                    // In mode 0 the yourself row always goes to onContactClick. Other rows go to
                    // onContactClick for app users and to itemClickListener otherwise.
                    if (this@ContactsRecyclerViewListAdapter.isYourselfAt(this@ItemViewHolder.bindingAdapterPosition)) {
                        val pos: Int = this@ContactsRecyclerViewListAdapter.toItemPosition(
                            this@ItemViewHolder.bindingAdapterPosition
                        )
                        this@ContactsRecyclerViewListAdapter.contactItemClickListener.onContactClick(
                            this@ContactsRecyclerViewListAdapter.getItem(
                                pos
                            )
                        )
                        return@Consumer
                    }

                    val pos: Int = this@ContactsRecyclerViewListAdapter.toItemPosition(
                        this@ItemViewHolder.bindingAdapterPosition
                    )
                    val item = this@ContactsRecyclerViewListAdapter.getItem(pos)
                    if (item != null) {
                        if (item.isTimsUser) {
                            this@ContactsRecyclerViewListAdapter.contactItemClickListener.onContactClick(item)
                        } else this@ContactsRecyclerViewListAdapter.itemClickListener?.onItemClick(item)
                        return@Consumer
                    }
                } else if (this@ContactsRecyclerViewListAdapter.viewMode == 1) {
                    // Mode 1 starts a call to the tapped contact's jid with the CONTACT origin.
                    val pos: Int = this@ContactsRecyclerViewListAdapter.toItemPosition(
                        this@ItemViewHolder.bindingAdapterPosition
                    )
                    val item = this@ContactsRecyclerViewListAdapter.getItem(pos)
                    if (item != null) {
                        CallManager.getInstance().startCall(
                            item.jid,
                            CallOrigin.CONTACT,
                            null
                        )
                    }
                } else if (this@ContactsRecyclerViewListAdapter.viewMode == 2) {
                    // Mode 2 hands the entity to onContactSelect without a null check.
                    val pos: Int = this@ContactsRecyclerViewListAdapter.toItemPosition(
                        this@ItemViewHolder.bindingAdapterPosition
                    )
                    this@ContactsRecyclerViewListAdapter.contactItemClickListener.onContactSelect(this@ContactsRecyclerViewListAdapter.getItem(pos))
                } else if (this@ContactsRecyclerViewListAdapter.viewMode == 3) {
                    // Mode 3 forwards every tapped row to itemClickListener, whatever its app-user
                    // flag.
                    val pos: Int = this@ContactsRecyclerViewListAdapter.toItemPosition(
                        this@ItemViewHolder.bindingAdapterPosition
                    )
                    val userEntity =
                        getItemAt(pos) as UserEntity
                    this@ContactsRecyclerViewListAdapter.itemClickListener?.onItemClick(userEntity)
                }
            })

            // The subscription is kept in the holder's composite disposable, so it is disposed
            // together with the holder's other subscriptions.
            getCompositeDisposable().add(onItemClickConsumer)

            // The reorder handle from the shared layout is hidden on every row of this list.
            ViewUtils.setVisible(false, changeOrderIV)
        }

        /**
         * Colours come from theme attributes. The radio button is tinted with two theme colours,
         * and the main area gets the theme's selectable background for touch feedback.
         */
        override fun applyTheme(theme: Theme) {
            ThemeUtils.setTextColor(theme, R.attr.themeTextPrimaryColor, aliasView)
            ThemeUtils.setTextColor(theme, R.attr.themeTextSecondaryColor, statusView)
            ThemeUtils.setTextColor(theme, R.attr.themeColorPrimary, inviteView)
            ThemeUtils.setRadioButtonTint(
                theme,
                selectButton,
                ThemeColors.themeColor300,
                ThemeColors.themeColorPrimary
            )
            ThemeUtils.setBackground(theme, mainInfoLayout, R.attr.themeSelectableItemBackground)
        }


    }

    /** Taps on rows the contact listener does not take (contacts who are not app users, search results). */
    interface ItemClickListener {
        fun onItemClick(user: UserEntity)
    }
}
