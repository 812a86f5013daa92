/*
 * Lists the people who reacted to a message, one row per user and emoji. Each bind first removes
 * the row's earlier contact subscription. It then loads the contact on the io scheduler and fills
 * the row on the main thread. The name, hint text, click behaviour and emoji-or-media layout all
 * come from that loaded contact and from whether the row's user is the current one. Media taps go
 * to onMediaClicked, and other row taps go to onRowItemClicked.
 */
package com.sysabex.bip.ui.reactiondetail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.sysabex.bip.R
import com.sysabex.bip.emoji.view.EmojiTextView
import com.sysabex.bip.image.loadAvatar
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewListAdapter
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.chat.sharedmedia.DurationCallable
import com.sysabex.biputil.ui.base.components.CircleFrameImageView
import com.sysabex.bip.ui.reactiondetail.model.ActionSheetParticipantCompanion
import com.sysabex.biputil.AccessibilityUtils
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.data.cache.CachedContact
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import freemarker.log.SchedulerTransformers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 1)
internal class ReactionDetailContentAdapter(
    private val myJid: String,
    private val removable: Boolean,
    private val onMediaClicked: (ActionSheetParticipantCompanion, View) -> Unit,
    private val onRowItemClicked: (ActionSheetParticipantCompanion) -> Unit
) : BipThemeRecyclerViewListAdapter<ActionSheetParticipantCompanion, ReactionDetailContentAdapter.ReactionDetailContentViewHolder>(0) {

    /**
     * A row is identified by both user and emoji, so one user with two different reactions makes
     * two rows.
     */
    override fun areItemsTheSame(oldItem: ActionSheetParticipantCompanion, newItem: ActionSheetParticipantCompanion): Boolean =
        oldItem.userId == newItem.userId && oldItem.emoji == newItem.emoji

    /**
     * Contents count as unchanged under the same user-and-emoji test, so a change limited to other
     * fields does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: ActionSheetParticipantCompanion, newItem: ActionSheetParticipantCompanion): Boolean =
        oldItem.userId == newItem.userId && oldItem.emoji == newItem.emoji

    /**
     * Holds the looked-up child views of one reaction row, plus the subscription that is currently
     * filling them.
     */
    @StabilityInferred(parameters = 0)
    class ReactionDetailContentViewHolder(
        val rootView: View,
        myJid: String,
        val removable: Boolean,
        val compositeDisposable: CompositeDisposable,
        val onMediaClicked: (ActionSheetParticipantCompanion, View) -> Unit,
        val onRowItemClicked: (ActionSheetParticipantCompanion) -> Unit
    ) : BipThemeRecyclerViewHolder(rootView) {

        val containerLayout = rootView.findViewById<ConstraintLayout>(R.id.container)
        val infoTextView = rootView.findViewById<AppCompatTextView>(R.id.infoTextView)
        val userNameTextView = rootView.findViewById<AppCompatTextView>(R.id.userNameTextView)
        val emojiTextView = rootView.findViewById<EmojiTextView>(R.id.emojiTextView)
        val userImageView = rootView.findViewById<CircleFrameImageView>(R.id.userImageView)
        val mediaImageView = rootView.findViewById<AppCompatImageView>(R.id.mediaImageView)
        val mediaEmojiTextView = rootView.findViewById<EmojiTextView>(R.id.mediaEmojiTextView)
        val mediaReactionCardView = rootView.findViewById<CardView>(R.id.mediaReactionCardView)
        val mediaEmojiCardView = rootView.findViewById<CardView>(R.id.mediaEmojiCardView)
        /**
         * The last contact subscription started for this holder, kept so the next bind can cancel
         * it.
         */
        var contactDisposable: Disposable? = null

        /**
         * Gives the media emoji card and the container the primary content background, and colours
         * the name and the info line from the theme.
         */
        override fun applyTheme(theme: Theme) {
            val backgroundColor = theme.getColor(R.attr.themeContentPrimaryBackground)
            mediaEmojiCardView.setCardBackgroundColor(backgroundColor)
            ThemeUtils.setBackgroundAttr(theme, containerLayout, R.attr.themeContentPrimaryBackground)
            ThemeUtils.setTextColorAttr(theme, userNameTextView, R.attr.themeTextPrimaryColor)
            ThemeUtils.setTextColorAttr(theme, infoTextView, R.attr.themeChatTickDeliveredTint)
        }
    }

    override fun onBindThemeViewHolder(theme: Theme, viewHolder: ReactionDetailContentViewHolder, position: Int) {
        with(viewHolder) {
            val item = getItem(position)
            val context = rootView.context
            // Name, avatar, texts and visibility are set only when the contact loads. The
            // subscription lives in the adapter's shared CompositeDisposable; the holder's previous
            // one is removed from it on rebind.
            contactDisposable?.let { compositeDisposable.remove(it) }
            // CompositeDisposable.remove in RxJava also disposes what it removes. A slow load for
            // the item this holder showed before therefore cannot write into the row after it is
            // rebound.
            val disposable = Single.fromCallable(DurationCallable(context, item, 8))
                .compose(SchedulerTransformers.ioToMain())
                .subscribe { information: CachedContact ->
                    userImageView.loadAvatar(item.userId, information.imageUrl, information.name)

                    // isMe compares the row's user with d.s(); every later branch depends on this
                    // flag.
                    val isMe = item.userId == d.s()
                    val emoji = item.emoji
                    userNameTextView.apply {
                        if (isMe) {
                            text = context.getString(R.string.reaction_content_you)
                            contentDescription = StringUtils.format(context, R.string.reaction_accessibility_detail_given_reaction, emoji)
                            // The click accessibility action for the current user's own row is
                            // added only when removable is false, the same case that gets the
                            // touch-to-remove hint below.
                            if (!removable)
                                AccessibilityUtils.addAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, containerLayout, R.string.reaction_accessibility_detail_remove_reaction)
                        } else {
                            text = information.name
                            contentDescription = StringUtils.format(context, R.string.reaction_accessibility_detail_given_reaction_other, information.name, emoji)
                        }
                    }

                    // The alias is shown only for other users whose name is all digits. A name of
                    // "5551234" gives "~ " followed by the alias, while a name like "Ann" gives an
                    // empty string.
                    val numberText = if (!isMe && information.name != null && TextUtils.isDigitsOnly(information.name)) "~ ${information.alias}" else ""
                    infoTextView.apply {
                        // The info line appears either for that alias text or for the current
                        // user's own row when removable is false. In that second case it shows the
                        // touch-to-remove text.
                        isVisible = numberText.isNotEmpty() || (isMe && !removable)
                        text = if (isMe) context.getString(R.string.reaction_touch_for_remove) else numberText
                    }

                    // Other users' rows are always clickable. The current user's own row is
                    // clickable only when removable is false.
                    if (!isMe || !removable) {
                        rootView.setOnClickListener {
                            onRowItemClicked(item)
                        }
                    } else {
                        // The listener is cleared because holders are recycled, and an earlier
                        // row's listener would otherwise stay attached.
                        rootView.setOnClickListener(null)
                    }

                    // A non-empty getReactionsInteractor turns the row into a media reaction: the
                    // image card shows, with the emoji on a small card, and the plain emoji view
                    // is hidden.
                    val isMedia = !item.getReactionsInteractor.isNullOrEmpty()
                    mediaEmojiCardView.isVisible = isMedia
                    mediaReactionCardView.isVisible = isMedia
                    emojiTextView.isVisible = !isMedia

                    if (isMedia) {
                        val mediaUrl = item.getReactionsInteractor ?: ""
                        (Glide.with(mediaImageView.context) as GlideRequests).load(mediaUrl).centerCrop().into(mediaImageView)
                        mediaEmojiTextView.text = item.emoji
                    } else {
                        emojiTextView.text = item.emoji
                    }
                }
            // The new subscription is tracked both in the shared container and on the holder, so
            // the next bind can remove it.
            compositeDisposable.add(disposable)
            contactDisposable = disposable

            // This listener is set right away rather than after the contact loads. It passes the
            // item captured at this bind, together with the tapped view.
            mediaReactionCardView.setOnClickListener {
                onMediaClicked(item, it)
            }
        }
    }

    /**
     * Every holder gets the same container from getDisposable(), along with the adapter's flags
     * and callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionDetailContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reaction_content, parent, false)
        return ReactionDetailContentViewHolder(
            rootView = view,
            myJid = myJid,
            removable = removable,
            compositeDisposable = getDisposable(),
            onMediaClicked = onMediaClicked,
            onRowItemClicked = onRowItemClicked
        )
    }
}
