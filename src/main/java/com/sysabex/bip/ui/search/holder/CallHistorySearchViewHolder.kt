/*
 * Binds one call-history search result into a list row: a title, an icon for direction and
 * outcome, a call-type label, a call or join button, an avatar and a multiselect mark. All the
 * work runs through bind. It picks the texts from the entity's message type and call state, and it
 * sets visibility for group calls from the conference status and whether a call is in progress. It
 * also starts avatar loads in the background and hands their disposables to the owning adapter.
 * boundEntity is shared with the avatar callback, and applySelectableBackground clears the
 * active-call tint, so bind calls it before any branch that may set that tint again.
 */
package com.sysabex.bip.ui.search.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.c
import com.sysabex.bip.R
import com.sysabex.bip.data.ContactSuccessConsumer
import com.sysabex.bip.data.PhoneNumberUtils
import com.sysabex.bip.image.AvatarLoader
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.theme.widgets.BipThemeImageView
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.chat.sharedmedia.DurationCallable
import com.sysabex.bip.ui.localization.LocalizedDateFormatter
import com.sysabex.bip.ui.main.conversation.ConsumerWrapper
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.bip.voip.api.domain.models.ConferenceStatus
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.TimeUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.adapters.BipRecyclerViewAdapter
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView
import com.sysabex.biputil.view.ViewVisibility
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.MessageDirection
import com.sysabex.entities.sql.MessageType

import freemarker.log.SchedulerTransformers

import io.reactivex.Single

import org.linphone.core.Call

/**
 * The host passed as companion is cast to both BipRecyclerViewAdapter and
 * SearchRecyclerViewListAdapter inside bind, so binding fails with a ClassCastException unless the
 * host is both.
 */
class CallHistorySearchViewHolder(
    parent: ViewGroup,
    companion: SearchHolderHost
) : BaseSearchViewHolder<CallHistoryEntity?>(
    R.layout.list_item_call_history_search,
    parent,
    companion
) {
    /**
     * A separate layer for the rounded active-call tint; applySelectableBackground clears it and
     * applyActiveCallBackground fills it.
     */
    val activeCallBackground: View = itemView.findViewById(R.id.activeCallBackground)
    val title: TextView = itemView.findViewById(R.id.tvTitle)
    val callType: TextView = itemView.findViewById(R.id.tvCallType)
    val joinButton: BipThemeTextView = itemView.findViewById(R.id.tvJoin)
    val callTypeIcon: ImageView = itemView.findViewById(R.id.ivCallType)
    val avatar: PuzzleView = itemView.findViewById(R.id.ivAvatar)
    val callIcon: ImageView = itemView.findViewById(R.id.ivCall)
    val blockedIcon: View = itemView.findViewById(R.id.ivBlocked)
    val selectIcon: BipThemeImageView = itemView.findViewById(R.id.ivSelect)
    /**
     * Set on every bind before the background avatar load starts, so the callback can tell by
     * identity whether this row has since been bound to another entity.
     */
    private var boundEntity: CallHistoryEntity? = null

    /**
     * The select mark is never interactive and starts hidden; bind shows it only in pending
     * selection mode for selected items.
     */
    init {
        ViewUtils.setEnabledViews(true, itemView, avatar, callIcon, callType)
        selectIcon.isClickable = false
        selectIcon.isFocusable = false
        ViewVisibility.hide(selectIcon)
    }

    /**
     * Besides the colours, this resets the row background, which also drops any active-call tint
     * set earlier.
     */
    override fun applyTheme(theme: Theme) {
        ThemeUtils.applyTextColor(theme, R.attr.themeTextPrimaryColor, title)
        ThemeUtils.applyTextColor(theme, R.attr.themeTextSecondaryColor, joinButton, callType)
        ThemeUtils.applyBackground(theme, R.attr.themeSelectableItemBackgroundBorderless, avatar)
        selectIcon.applyTheme(theme)
        applySelectableBackground(theme)
    }

    /**
     * entity must be non-null: the first `!!` throws before anything is drawn.
     */
    fun bind(theme: Theme, entity: CallHistoryEntity?, constraintCombinations: ArrayList<*>) {
        // The checks run in order, so an anonymous number wins over everything. A group call with
        // androidRawContactId -1 and a non-empty rawNumber shows that number, not the participant
        // names.
        val alias = when {
            PhoneNumberUtils.isAnonymous(entity!!.rawNumber) -> itemView.context.getString(R.string.anonymous)
            entity.androidRawContactId == -1L && !entity.rawNumber.isNullOrEmpty() -> entity.rawNumber
            // Participant aliases are joined with ", ", for example ["Ann", "Bo"] gives "Ann, Bo"
            // for the group_call_others text. A group call with a null alias list falls back to
            // the anonymous string.
            entity!!.messageType == MessageType.ADHOC_MULTIPARTY_CALL.value || entity!!.messageType == MessageType.CONFERENCE_CALL.value -> entity!!.conferenceAlias?.let { groupAlias ->
                StringUtils.getParticipantsAliasText(itemView.context.getString(R.string.group_call_others), groupAlias.joinToString(", "))
            } ?: itemView.context.getString(R.string.anonymous)
            else -> entity.alias
        }
        title.text = alias

        // Any direction other than INCOMING counts as outgoing. Any callState other than the
        // string of Call.Status.Success, null included, picks the missed icon.
        val callDrawable = if (entity!!.direction == MessageDirection.INCOMING.value) {
            if (entity!!.callState == Call.Status.Success.toString()) R.drawable.ic_incoming_call_success
            else R.drawable.ic_incoming_missed
        } else {
            if (entity!!.callState == Call.Status.Success.toString()) R.drawable.ic_outcoming_success
            else R.drawable.ic_outcoming_call_missed
        }
        callTypeIcon.setImageResource(callDrawable)
        // This is the inactive styling; the group-call branch below may restyle it as active
        // through showJoinState.
        applyCallIcon(entity!!, false, theme)
        ViewUtils.setEnabledViews(true, callIcon)
        boundEntity = entity

        // True only for conference calls whose callType contains "voice". It is passed to
        // getCallLabel and chooses between the two group labels below.
        val isVideo = entity!!.callType != null && entity.callType!!.contains("voice") && entity.messageType == MessageType.CONFERENCE_CALL.value

        // A conference whose status contains JOIN gets a pending label with no time. Every other
        // call gets "time, " followed by its type label.
        val textCall = if (entity.messageType == MessageType.CONFERENCE_CALL.value &&
            entity.conferenceCallStatus.contains(ConferenceStatus.JOIN.value)) {
            CallAddressUtil.getCallLabel(
                callType.context,
                "Pending",
                entity.messageType,
                entity.direction,
                isVideo
            )
        } else {
            val timeString = LocalizedDateFormatter.format(
                TimeUtils.parseDate(entity.date),
                callType.context
            )
            // For a message type not listed below, the label stays as just the time with a
            // trailing ", ".
            val prefix = StringBuilder("$timeString, ")
            when (entity.messageType) {
                MessageType.CALL.value -> prefix.append(
                    StringUtils.formatCallLabel(
                        callType.context.getString(R.string.TypeCall),
                        callType.context.getString(R.string.app_name)
                    )
                )

                MessageType.GSM_CALL.value -> prefix.append(
                    StringUtils.formatCallLabel(
                        callType.context.getString(R.string.history_gsm_call)
                    )
                )

                MessageType.BIP_OUT_CALL.value,
                MessageType.NETWORK_TO_APP_CALL.value -> prefix.append(
                    StringUtils.formatCallLabel(
                        callType.context.getString(R.string.history_app_out_call)
                    )
                )

                MessageType.BIP_VIDEO_CALL.value,
                MessageType.ADHOC_MULTIPARTY_CALL.value -> prefix.append(
                    StringUtils.formatCallLabel(
                        callType.context.getString(R.string.history_app_video_call)
                    )
                )

                MessageType.SECOND_NUMBER_APP_TO_NETWORK.value,
                MessageType.SECOND_NUMBER_GLOBAL_APP_TO_NETWORK.value -> prefix.append(
                    StringUtils.formatCallLabel(
                        callType.context.getString(R.string.chat_call_info_outgoing_second_nr_call)
                    )
                )

                MessageType.CONFERENCE_CALL.value -> if (isVideo) {
                    prefix.append(
                        StringUtils.formatCallLabel(
                            callType.context.getString(R.string.history_group_voice_call)
                        )
                    )
                } else {
                    prefix.append(
                        StringUtils.formatCallLabel(
                            callType.context.getString(R.string.history_group_video_call)
                        )
                    )
                }

                else -> prefix.append("")
            }
            prefix.toString()
        }
        callType.text = textCall

        // The blocked mark follows isBlocked on every bind, so a recycled row never keeps it from
        // an earlier entity.
        ViewVisibility.showIf(blockedIcon) { entity.isBlocked }
        // This clears any active-call tint left from an earlier binding before the branches below
        // decide whether to set it again.
        applySelectableBackground(theme)

        val isGroupCall = entity.messageType == MessageType.ADHOC_MULTIPARTY_CALL.value ||
                entity.messageType == MessageType.CONFERENCE_CALL.value

        // Ad hoc group calls always get the plain call button. For conferences the status checks
        // go in order: JOIN gives the tint only; START or LEAVE gives the tint if a call is in
        // progress, else the join state; any status without STOP gives the join state when no call
        // is in progress; everything else gives the plain button. A status holding both JOIN and
        // START takes the JOIN branch.
        if (isGroupCall) {
            if (entity.messageType == MessageType.ADHOC_MULTIPARTY_CALL.value) {
                ViewVisibility.show(callTypeIcon)
                ViewVisibility.show(callType)
                ViewVisibility.show(callIcon)
                ViewVisibility.hide(joinButton)
                applyCallIcon(entity, false, theme)
                // applyTheme here also resets the background, so this branch never keeps an active
                // tint.
                applyTheme(theme)
            } else if (entity.conferenceCallStatus.contains(ConferenceStatus.JOIN.value)) {
                ViewVisibility.show(callTypeIcon)
                ViewVisibility.show(callType)
                ViewVisibility.hide(joinButton)
                ViewVisibility.hide(callIcon)
                applyActiveCallBackground()
            } else if (entity.conferenceCallStatus.contains(ConferenceStatus.START.value) || entity.conferenceCallStatus.contains(ConferenceStatus.LEAVE.value)) {
                if (CallAddressUtil.isCallInProgress()) {
                    ViewVisibility.show(callTypeIcon)
                    ViewVisibility.show(callType)
                    ViewVisibility.hide(joinButton)
                    ViewVisibility.hide(callIcon)
                    applyActiveCallBackground()
                } else {
                    showJoinState(theme, entity)
                }
            } else if (!entity.conferenceCallStatus.contains(ConferenceStatus.STOP.value) && !CallAddressUtil.isCallInProgress()) {
                showJoinState(theme, entity)
            } else {
                ViewVisibility.show(callTypeIcon)
                ViewVisibility.show(callType)
                ViewVisibility.show(callIcon)
                ViewVisibility.hide(joinButton)
                applyCallIcon(entity, false, theme)
                applyTheme(theme)
            }
            // Unlike the one-to-one path, there is no tag check here, so the conference avatar is
            // loaded again on every bind.
            val disposable = AvatarLoader.loadConferenceAvatar(
                avatar,
                theme,
                entity.participants,
                entity.participiantsJidsList
            ).subscribe(
                ContactSuccessConsumer(19),
                ConsumerWrapper({ error -> AppLogger.logError("CallHistorySearchVH", "loadConferenceAvatar", error) }, 23)
            )
            (companion as BipRecyclerViewAdapter<*>).addDisposable(disposable)
        } else {
            ViewVisibility.show(callTypeIcon)
            ViewVisibility.show(callType)
            ViewVisibility.show(callIcon)
            ViewVisibility.hide(joinButton)
            // Loads only when the view's tag differs from the tag for this theme and avatar, so
            // binding the same entity again under the same theme skips the load.
            if (!entity.avatar.isNullOrEmpty()) {
                if (avatar.getTag() != AvatarLoader.getImageTag(theme, entity.avatar)) {
                    avatar.bitmaps.clear()
                    avatar.setPuzzleLayout(c.p(0, 0))
                    AvatarLoader.loadAvatar(
                        avatar,
                        entity.jid,
                        entity.avatar,
                        entity.alias,
                        entity.isTimsUser,
                        false,
                        null,
                        null,
                        false,
                        240
                    )
                    avatar.setTag(AvatarLoader.getImageTag(theme, entity.avatar))
                }
            } else if (avatar.getTag() != AvatarLoader.getImageTag(theme, entity.jid)) {
                // With no avatar string, bitmaps are built through ioToMain, off the main thread,
                // and applied on it; the jid-based tag guards against repeat loads.
                val disposable = Single.fromCallable(DurationCallable(this, entity, 9))
                    .compose(SchedulerTransformers.ioToMain())
                    .doOnSuccess(ConsumerWrapper(avatarCallback@{ bitmaps ->
                        if (boundEntity !== entity) return@avatarCallback
                        if (bitmaps.isNotEmpty()) {
                            avatar.bitmaps.clear()
                            avatar.setPuzzleLayout(c.p(bitmaps.size, 2))
                            avatar.setBitmaps(bitmaps)
                        } else {
                            // An empty result hides the avatar, but the tag is still set, so the
                            // same jid and theme are not tried again.
                            AvatarLoader.hide(avatar)
                        }
                        avatar.setTag(AvatarLoader.getImageTag(theme, entity.jid))
                    }, 24))
                    .doOnError(ConsumerWrapper({ error ->
                        AppLogger.logError("CallHistorySearchVH", "loadAvatar", error)
                        // A failed load also hides the avatar and sets the tag, so rebinding does
                        // not retry. The empty subscribe handlers only end the chain, since the
                        // doOn steps already do the work and the empty error handler takes the
                        // error.
                        AvatarLoader.hide(avatar)
                        avatar.setTag(AvatarLoader.getImageTag(theme, entity.jid))
                    }, 25))
                    .subscribe({ }, { })
                (companion as BipRecyclerViewAdapter<*>).addDisposable(disposable)
            }
        }
        // Selection is looked up only in pending mode, keyed by getConstraintKey in itemCache.
        // Outside that mode a row is never selected and the mark stays hidden.
        val isPending = (companion as SearchRecyclerViewListAdapter).pendingFlag
        val isSelected = if (isPending) {
            (companion as SearchRecyclerViewListAdapter).itemCache.containsKey((companion as SearchRecyclerViewListAdapter).getConstraintKey(entity))
        } else {
            false
        }
        ViewUtils.setVisibleIf(isPending && isSelected, selectIcon)
        // The selected state switches the row between the normal and selected colours of the
        // selector.
        getItemView().setSelected(isSelected)
    }

    /**
     * The selector's normal and selected colours track the row's selected state, with the theme's
     * selectable drawable as fallback. theme must be non-null because of the `!!` below.
     */
    fun applySelectableBackground(theme: Theme?) {
        val selector = BackgroundSelector(null, theme)
        selector.normalColor.attr = R.attr.themeMultiselectDefaultColor
        selector.selectedColor.attr = R.attr.themeMultiselectSelectedColor
        selector.fallback.drawable = theme!!.getDrawable(R.attr.themeSelectableItemBackground)
        itemView.background = selector.build()
        // Clearing the tint layer here is why bind and applyTheme both wipe any earlier
        // active-call highlight.
        activeCallBackground.background = null
    }

    /**
     * The join state hides the type icon and label, shows the join text and a disabled call icon,
     * and tints the row. The call icon uses the active styling: white on an action-coloured
     * selected background.
     */
    fun showJoinState(theme: Theme?, entity: CallHistoryEntity) {
        ViewVisibility.hide(callTypeIcon)
        ViewVisibility.hide(callType)
        ViewVisibility.show(joinButton)
        ViewVisibility.show(callIcon)
        ViewUtils.setEnabledViews(false, callIcon)
        applyActiveCallBackground()
        applyCallIcon(entity, true, theme)
    }

    fun applyActiveCallBackground() {
        // While pending selection is on, no tint is drawn, and the layer keeps whatever it last
        // had, which is null after applySelectableBackground.
        if ((companion as SearchRecyclerViewListAdapter).pendingFlag) {
            return
        }
        // This uses the manager's current theme, not a theme passed to bind.
        val theme = ThemeManager.getCurrentTheme()
        val builder = ThemeDrawableBuilder(activeCallBackground.context, theme)
        builder.topLeftRadius = builder.dp(5.0f)
        builder.topRightRadius = builder.dp(5.0f)
        builder.bottomRightRadius = builder.dp(5.0f)
        builder.bottomLeftRadius = builder.dp(5.0f)
        builder.setColorAttr(R.attr.themeActionColor)
        // All four corners are 5dp, and the action colour is drawn at 30% alpha.
        builder.alpha = 0.3f
        activeCallBackground.background = builder.build()
    }

    fun applyCallIcon(entity: CallHistoryEntity?, active: Boolean, theme: Theme?) {
        // Only the exact string "voice" gives the audio icon; any other callType, null included,
        // gives the video icon.
        val icon = if (entity!!.callType == "voice") R.drawable.ic_call_history_audio else R.drawable.ic_call_history_video
        val color = if (active) R.attr.staticColorWhite else R.attr.themeActionColor
        val selectedColor = if (active) R.attr.themeActionColor else R.attr.staticColorTransparent
        // The background selector takes the manager's current theme, while the icon colour below
        // uses the theme passed in. setSelected(active) then picks the visible selector state.
        val callButton = BackgroundSelector(null, ThemeManager.getCurrentTheme())
        callButton.normalColor.attr = R.attr.staticColorTransparent
        callButton.selectedColor.attr = selectedColor
        callButton.selectedColor.setCornerRadius(12f)
        callIcon.background = callButton.build()
        callIcon.setSelected(active)
        ThemeUtils.applyIcon(icon, color, callIcon, theme)
    }
}
