/*
 * Search result row for a conference or ad hoc group call history entry. bind runs the shared base
 * binding first. It then picks a look from the message type, the conference status text and
 * whether a call is in progress: either a joinable row with a Join label and optional highlight,
 * or a status row showing the call type. Every theme or selection-theme pass clears the highlight
 * again, so it lasts only until the next such pass. The participant avatar collage loads
 * asynchronously, and its subscription is registered with the adapter.
 */
package com.sysabex.bip.ui.search.holder.history

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.sysabex.bip.R
import com.sysabex.bip.image.AvatarLoader
import common.Logger
import o.BipTheme
import com.sysabex.bip.theme.RoundedDrawableBuilder
import com.sysabex.bip.theme.ThemeApplier
import com.sysabex.bip.theme.ThemeProvider
import com.sysabex.bip.theme.selectors.ThemeSelectorBuilder
import com.sysabex.bip.theme.widgets.BipThemeTextView
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter
import com.sysabex.bip.ui.search.holder.SearchHolderCompanion
import com.sysabex.bip.voip.api.domain.models.CallStatus
import com.sysabex.bip.voip.api.domain.models.ConferenceStatus
import com.sysabex.bip.voip.util.CallUtils
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.adapters.BipRecyclerViewAdapter
import com.sysabex.biputil.ui.base.customviews.collageview.PuzzleView
import com.sysabex.entities.Sql.CallHistoryEntity
import com.sysabex.entities.sql.MessageType
import java.util.ArrayList

class ConferenceCallHistorySearchViewHolder(
    parent: ViewGroup,
    companion: SearchHolderCompanion,
    timeProvider: dagger.Lazy<TimeProvider>
) : BaseCallHistorySearchViewHolder<PuzzleView>(
    parent,
    companion,
    R.layout.list_item_conference_call_history_search,
    timeProvider
) {

    private val avatarView: PuzzleView = itemView.findViewById(R.id.ivAvatar)
    private val activeCallBackgroundView: View = itemView.findViewById(R.id.activeCallBackground)
    private val joinView: BipThemeTextView = itemView.findViewById(R.id.tvJoin)

    override fun applyTheme(theme: BipTheme) {
        super.applyTheme(theme)
        // Clears the join highlight on every theme pass; bind restores it only for joinable rows.
        activeCallBackgroundView.background = null
        ThemeApplier.applyTextColor(theme, R.attr.themeTextSecondaryColor, joinView)
    }

    override fun bind(
        theme: BipTheme,
        entity: CallHistoryEntity,
        position: Int,
        constraintCombinations: ArrayList<TextBasedSearchableHandler.SearchEntityConstraint>
    ) {
        super.bind(theme, entity, position, constraintCombinations)

        // Ad hoc multiparty calls are always shown as joinable with a transparent pressed state,
        // whatever their conference status.
        if (entity.messageType == MessageType.ADHOC_MULTIPARTY_CALL.value) {
            ViewUtils.hide(callTypeIcon)
            ViewUtils.hide(callTypeText)
            ViewUtils.show(joinView)
            setButtonBackground(false)
            setCallTypeIcon(entity.callType, theme, true)
        } else {
            // The status checks are substring matches taken in order. A status containing JOIN
            // takes this branch even if it also contains START, LEAVE or STOP.
            if (entity.conferenceCallStatus.contains(ConferenceStatus.JOIN.value)) {
                ViewUtils.hide(callTypeIcon)
                ViewUtils.hide(callTypeText)
                ViewUtils.show(joinView)
                ViewUtils.show(callIcon)
                setActiveBackground()
            } else if (entity.conferenceCallStatus.contains(ConferenceStatus.START.value) || entity.conferenceCallStatus.contains(
                    ConferenceStatus.LEAVE.value
                )
            ) {
                // START or LEAVE count as joinable only while a call is in progress; otherwise the
                // row falls back to the status look.
                if (CallUtils.isCallInProgress()) {
                    ViewUtils.hide(callTypeIcon)
                    ViewUtils.hide(callTypeText)
                    ViewUtils.show(joinView)
                    ViewUtils.show(callIcon)
                    setActiveBackground()
                } else {
                    showCallStatus(theme, entity.callType)
                }
            } else if (entity.conferenceCallStatus.contains(ConferenceStatus.STOP.value) ||
                CallUtils.isCallInProgress()
            ) {
                // Reached for STOP, or for any other status while a call is in progress. Join is
                // shown, but the call icon is hidden and its pressed state is transparent.
                ViewUtils.hide(callTypeIcon)
                ViewUtils.hide(callTypeText)
                ViewUtils.hide(callIcon)
                ViewUtils.show(joinView)
                setCallTypeIcon(entity.callType, theme, true)
                setButtonBackground(false)
            } else {
                // No joinable condition matched, so the plain call status is shown.
                showCallStatus(theme, entity.callType)
            }
        }

        // Success is ignored and failures are only logged; the disposable is handed to the adapter
        // through addDisposable.
        val disposable = AvatarLoader.loadConferenceAvatar(
            avatarView,
            theme,
            entity.participants,
            entity.participiantsJidsList
        )
            .subscribe({},
                { throwable -> Logger.logError(TAG, "loadConferenceAvatar", throwable) }
            )
        // The cast throws if the adapter is not a BipRecyclerViewAdapter.
        val bipRecyclerViewAdapter = adapter as BipRecyclerViewAdapter<*>
        bipRecyclerViewAdapter.addDisposable(disposable)
    }

    /**
     * Non-joinable state: the type icon and text are visible, the call icon is disabled but
     * selected, the highlight is cleared and the active button background is applied.
     */
    private fun showCallStatus(theme: BipTheme, callType: String?) {
        ViewUtils.show(callTypeIcon)
        ViewUtils.show(callTypeText)
        ViewUtils.hide(joinView)
        ViewUtils.setEnabledViews(false, callIcon)
        activeCallBackgroundView.background = null
        callIcon.isSelected = true
        setCallTypeIcon(callType, theme, false)
        setButtonBackground(true)
    }

    override fun applySelectionTheme(theme: BipTheme) {
        super.applySelectionTheme(theme)
        activeCallBackgroundView.background = null
    }

    override fun getIconView(): AppCompatImageView {
        return avatarView
    }

    /**
     * Paints a rounded highlight behind the row, with each corner set to 5 converted by toPx and
     * the theme action color at 30% alpha. Nothing is painted when the adapter reports empty, and
     * the cast throws if the adapter is not a SearchRecyclerViewListAdapter. The current theme is
     * read from ThemeProvider, not the theme passed to bind.
     */
    private fun setActiveBackground() {
        if ((adapter as SearchRecyclerViewListAdapter).isEmpty) {
            return
        }

        val theme = ThemeProvider.instance.theme()
        val builder = RoundedDrawableBuilder(itemView.context, theme)
        builder.radiusTopLeft = builder.toPx(5f)
        builder.radiusTopRight = builder.toPx(5f)
        builder.radiusBottomRight = builder.toPx(5f)
        builder.radiusBottomLeft = builder.toPx(5f)
        builder.colorAttr(R.attr.themeActionColor)
        builder.alpha = 0.3f
        val drawable = builder.build()
        activeCallBackgroundView.background = drawable
    }

    /**
     * Only the pressed state varies: it gets the action color with a 12 corner radius when
     * isActive, and stays transparent otherwise. An inactive icon therefore shows no pressed
     * feedback over its transparent default.
     */
    private fun setButtonBackground(isActive: Boolean) {
        val bgColor = if (isActive) R.attr.themeActionColor else R.attr.staticColorTransparent
        val themeSelectorBuilder = ThemeSelectorBuilder(null, ThemeProvider.instance.theme())
        themeSelectorBuilder.defaultShape.color = R.attr.staticColorTransparent
        val primary = themeSelectorBuilder.pressedShape
        primary.color = bgColor
        primary.setCornerRadius(12f)

        val drawable: Drawable = themeSelectorBuilder.build()
        callIcon.background = drawable
    }

    /**
     * With a conference alias, the title is built from the "others" template plus the alias;
     * without one, the anonymous label is used.
     */
    override fun getTitle(entity: CallHistoryEntity): String {
        entity.conferenceAlias?.let {
            return StringUtils.getParticipantsAliasText(
                itemView.context.getString(R.string.group_call_others),
                it
            )
        } ?: run {
            return itemView.context.getString(R.string.anonymous)
        }
    }

    override fun buildCallSubtitle(entity: CallHistoryEntity): String {
        // A null call type counts as not voice; any type containing "voice" counts as voice.
        val isVoiceCall = entity.callType?.contains("voice") ?: false

        // Rows whose status contains JOIN get the pending call text; all other rows use the base
        // subtitle.
        return if (entity.conferenceCallStatus.contains(ConferenceStatus.JOIN.value)) {
            CallUtils.getCallTextForCallType(
                itemView.context, CallStatus.PENDING.value, entity.messageType,
                entity.direction, isVoiceCall
            )
        } else {
            super.buildCallSubtitle(entity)
        }
    }

    companion object {

        private const val TAG = "ConfCallHistSearchVH"
    }
}
