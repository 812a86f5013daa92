/*
 * Shows channel search results as cards with a highlighted title and URL, a subscriber count, an
 * avatar and a follow button, and tapping a card opens the channel chat. Following runs one
 * reactive chain: it subscribes by URL, creates a local chat, fetches the channel info and opens
 * the channel, and on success it marks the model subscribed, redraws the row and opens the chat.
 * Unfollowing first asks for confirmation in a dialog, then calls the data source, removes the
 * channel from the chats and updates the row's button in place. Both chains run under the host's
 * progress wrapper and are added to compositeDisposable, so clearing it cancels any request still
 * running. The host activity is cast to BaseFragmentActivity, IBipProgress and Activity, so it
 * must be all three.
 */
package com.sysabex.bip.ui.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.image.ChannelImageLoader
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper
import com.sysabex.bip.ui.chat.ChannelChatActivity
import com.sysabex.core_ui.utils.SearchHighlightHelper
import com.sysabex.data.AppAuth
import com.sysabex.data.net.ChannelDataSource
import com.sysabex.entities.channel.request.ChannelInfoRequestModel
import com.sysabex.entities.channel.request.UnFollowChannelRequestModel
import com.sysabex.entities.channel.response.ChannelSearchResponseModel
import o.AlertDialogBuilder
import common.AnalyticsLogger
import o.BipTheme
import common.ChannelDateUtils
import common.ChannelService
import o.ColorUtils
import common.IBipProgress
import o.ImosPresenter
import common.JabberIdHelper
import common.KeyboardHelper
import common.Logger
import common.ProgressUtils
import o.SchedulersProvider
import o.StringResourceUtils
import com.sysabex.bip.theme.ThemeDrawableBuilder
import o.ThemeHelper
import common.ToastHelper
import zen.ViewUtils
import io.reactivex.rxkotlin.addTo

class ChannelListSearchRecyclerViewAdapter(
    activity: FragmentActivity,
    val channelServiceProvider: ImosPresenter<Any>,
    val appAuth: ImosPresenter<Any>,
    var list: List<ChannelSearchResponseModel>
) : BipThemeRecyclerViewAdapter(ColorUtils.createColorSet()) {
    /**
     * Java callers see this getter as getHostContext. It holds the activity passed in, which later
     * casts rely on.
     */
    @get:JvmName("getHostContext")
    val context: Context = activity
    /**
     * Read on every bind, so a new value shows only after rows are bound again. Null is passed
     * straight to the highlighter.
     */
    var searchTerms: List<String>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_search, parent, false)
        return ChannelItemViewHolder(view)
    }

    override fun getItemCount() = list.size


    @SuppressLint("CheckResult")
    override fun bindItem(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int) {
        val viewHolder = holder as ChannelItemViewHolder
        val channelModel = list[position]

        // The title is limited with 12 before highlighting, so matches are marked only within the
        // limited text, not in the full title.
        val title = StringResourceUtils.limit(12, channelModel.title)
        val channelName = SearchHighlightHelper.highlight(searchTerms, title)
        viewHolder.nameView.text = channelName

        val url = StringResourceUtils.limit(12, channelModel.url)
        val channelUrl = SearchHighlightHelper.highlight(searchTerms, url)
        viewHolder.urlView.text = channelUrl
        // The count is hidden when subsCount is zero or below, but its text is set either way.
        ViewUtils.setVisible(channelModel.subsCount > 0, viewHolder.memberCountView)
        viewHolder.memberCountView.text = ChannelAddressHelper.subsCount(channelModel.subsCount)

        val subscribed = channelModel.subscribed
        val followBtn = viewHolder.followButton
        // When subscribed is null the label and selection keep whatever a recycled holder had, but
        // the button is hidden below in that case.
        if (subscribed != null) {
            val isFollowable = channelModel.isFollowable
            // A followable channel shows "follow" unselected, and any other channel shows
            // "unfollow" selected.
            followBtn.setText(if (isFollowable) R.string.channel_follow else R.string.channel_unfollow)
            followBtn.isSelected = !isFollowable
        }
        // The button is visible only when subscribed is neither null nor empty.
        ViewUtils.setVisible(!channelModel.subscribed.isNullOrEmpty(), followBtn)
        // The listener captures the position and holder from this bind, and onClickFollow uses
        // them to refresh the row.
        followBtn.setOnClickListener {
            onClickFollow(channelModel, position, viewHolder)
        }
        ChannelImageLoader.load(
            viewHolder.avatarView,
            JabberIdHelper.getChannelJabberId(channelModel.id),
            channelModel.images
        )
        // Tapping the card opens the chat with only the JID and URL extras. The follow path adds a
        // detected-context extra as well.
        viewHolder.cardView.setOnClickListener {
            val intent = Intent(context, ChannelChatActivity::class.java)
            intent.putExtra("EXTRA_WITH_JID", JabberIdHelper.getChannelJabberId(channelModel.id))
            intent.putExtra("bundleChannelUrl", channelModel.url)
            context.startActivity(intent)
        }
    }

    private fun onClickFollow(
        channelModel: ChannelSearchResponseModel,
        position: Int,
        viewHolder: ChannelItemViewHolder
    ) {
        // This flag alone picks the follow chain or the unfollow dialog.
        if (channelModel.isFollowable) {
            // follow

            (channelServiceProvider.get() as ChannelService)
                .subscribeChannelByUrl(
                    ChannelAddressHelper.createSubscribeRequest(
                        channelModel.url,
                        appAuth.get() as AppAuth
                    )
                )
                .doOnNext {
                    val jid = JabberIdHelper.getChannelJabberId(it.id)
                    (context as BaseFragmentActivity).getMessagingPresenter()
                    // Creates a local chat entry for the new channel from the subscribe response,
                    // using its last fetch date in milliseconds, before the channel info is
                    // fetched.
                    ChannelAddressHelper.createChannelChat(
                        jid,
                        "",
                        ChannelDateUtils.getMillisFromDate(it.lastFetchDate).toLong(),
                        jid,
                        65
                    )
                }
                .flatMap {
                    // Swaps the subscribe response for a channel-info request built with a fresh
                    // auth header and the returned channel id. Later steps see only the info
                    // model.
                    val id =
                        (appAuth.get() as AppAuth).let { appAuth ->
                            ChannelInfoRequestModel().apply {
                                header = ChannelAddressHelper.createHeader(appAuth)
                                channelId = it.id
                            }
                        }
                    (channelServiceProvider.get() as ChannelService).getChannelInfo(id)
                }
                .doOnNext {
                    // Runs for each info result before the subscriber: it logs Public or Private
                    // and opens the channel through the helper.
                    AnalyticsLogger.logEvent(context, "ChannelDeeplinkFollow",
                        "Type" to if (it.public) "Public" else "Private"
                    )
                    ChannelAddressHelper.openChannel(context, it)
                }
                .compose(SchedulersProvider.applySchedulers())
                .let { ProgressUtils.withProgress(context as IBipProgress, it) }
                .subscribe({
                    // Sets the local model to subscribed "1" and redraws the row at the captured
                    // position, so the next bind shows the updated button.
                    channelModel.subscribed = "1"
                    notifyItemChanged(position)
                    val intent = Intent(context, ChannelChatActivity::class.java)
                    intent.putExtra("EXTRA_WITH_JID",
                        JabberIdHelper.getChannelJabberId(it.id)
                    )
                    intent.putExtra("bundleChannelUrl", it.url)
                    intent.putExtra("EXTRA_DETECTED_CONTEXT", 6)

                    AnalyticsLogger.logEvent(context, "FollowChannel",
                            "ChannelTitle" to channelModel.title
                    )
                    // Hides the keyboard for the host's focused view before the chat activity
                    // starts.
                    KeyboardHelper.hideKeyboard(
                        context,
                        (context as Activity).currentFocus,
                        false
                    )
                    context.startActivity(intent)
                }, {
                    // Any failure in the chain, whether subscribe, chat creation, info fetch or
                    // opening, lands here and shows a generic error toast.
                    Logger.error("ChannelListSearchRVA", "onGetChannelInfoError: ", it)
                    ToastHelper.showToast(R.string.generic_error_popup, context, 0)
                })
                .addTo(compositeDisposable)
        } else {
            // unfollow
            val message = AlertDialogBuilder(context)
            // The dialog cannot be cancelled in general but closes on an outside touch. Only the
            // positive button starts the unfollow.
            message.setMessage(R.string.channel_unfollow_message)
            message.cancelable = false
            message.positiveClickListener = DialogInterface.OnClickListener { dialogInterface, i ->
                unfollowChannel(channelModel, viewHolder)
            }
            message.cancelOnTouchOutside = true
            message.show()
        }
    }


    /**
     * Calls the data source directly rather than the service method used for following, and the
     * progress wrapper is applied before the side effect.
     */
    @SuppressLint("CheckResult")
    private fun unfollowChannel(channelModel: ChannelSearchResponseModel, viewHolder: ChannelItemViewHolder) {
        val request = UnFollowChannelRequestModel()
        request.header =
            ChannelAddressHelper.createHeader(appAuth.get() as AppAuth)
        request.channelId = channelModel.id
        ((channelServiceProvider.get() as ChannelService).dataSource as ChannelDataSource).unFollowChannel(request)
            .compose(SchedulersProvider.applySchedulers())
            .let { ProgressUtils.withProgress(context as IBipProgress, it) }
            .doOnNext {
                // Removes the channel's chat for each unfollow result before the subscriber
                // updates the UI.
                ChannelAddressHelper.removeChannelFromChats(
                    context,
                    JabberIdHelper.getChannelJabberId(channelModel.id)
                )
            }
            .subscribe({
                // Sets subscribed to "0" and updates the captured holder's button in place,
                // without notifyItemChanged, so the button stays visible as "follow".
                channelModel.subscribed = "0"
                viewHolder.followButton.setText(R.string.channel_follow)
                viewHolder.followButton.isSelected = false
            }, {
                // Unlike the follow path, errors are not logged, and only a toast is shown.
                ToastHelper.showToast(R.string.generic_error_popup, context, 1)
            }).addTo(compositeDisposable)
        // Logged as soon as the request is set up, whether or not the unfollow succeeds.
        AnalyticsLogger.logEvent(context, "UnfollowChannel",
            "ChannelTitle" to channelModel.title
        )
    }

    /**
     * An inner class, so it can reach the adapter's context for the themed icon.
     */
    inner class ChannelItemViewHolder(view: View) : BipThemeRecyclerViewHolder(view) {
        val cardView: CardView = itemView.findViewById(R.id.cardViewChannel)
        val nameView: TextView = itemView.findViewById(R.id.channelName)
        val urlView: TextView = itemView.findViewById(R.id.channelUrl)
        val avatarView: ImageView = itemView.findViewById(R.id.groupAvatar)
        val memberCountView: TextView = itemView.findViewById(R.id.tv_member_count)
        val followButton: BipThemeTextView =  itemView.findViewById(R.id.tv_follow)


        /**
         * The member icon and its tint are set once at creation, and applyTheme does not set them
         * again.
         */
        init {
            memberCountView.setCompoundDrawablesWithIntrinsicBounds(
                ThemeHelper.getThemedDrawable(
                    R.drawable.ic_member,
                    context,
                    ColorUtils.getThemeColor(R.attr.themeIconPrimaryTint)
                ), null, null, null
            )
        }

        /**
         * Builds a rounded, outlined background for the card container, with corner radius 5 and
         * stroke 1, then applies the card and text colours and themes the follow button.
         */
        override fun applyTheme(theme: BipTheme) {
            itemView
                    .findViewById<View>(R.id.channelCardContainer)
                    .background = ThemeDrawableBuilder(null, theme).apply {
                        setCornerRadius(5F)
                        setBackgroundColor(R.attr.staticColorTransparent)
                        setStrokeWidth(1F)
                        setStrokeColor(R.attr.themeTextSearchChannelBackground)
                    }.build()

            ThemeHelper.applyCardBackground(theme, cardView, R.attr.themeContentPrimaryBackground)
            ThemeHelper.applyTextColor(theme, nameView, R.attr.themeTextPrimaryColor)
            ThemeHelper.applyTextColor(theme, urlView, R.attr.themeTextSecondaryColor)
            ThemeHelper.applyTextColor(theme, memberCountView, R.attr.themeTextSecondaryColor)
            followButton.applyTheme(theme)
        }
    }

}
