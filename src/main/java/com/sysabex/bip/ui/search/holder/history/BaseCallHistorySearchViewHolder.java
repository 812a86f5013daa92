/*
 * Base for search-result rows that show one call history entry: the constructor finds the row's
 * views, applyTheme colours them, and bind fills them from a CallHistoryEntity, picking a
 * direction and outcome icon, a voice or video icon and a subtitle of end time plus call kind.
 * Selection state comes from the adapter, which must be a SearchRecyclerViewListAdapter. The
 * selection background is rebuilt by applySelectionTheme from both applyTheme and bind. Subclasses
 * supply the avatar view and the title text.
 */
package com.sysabex.bip.ui.search.holder.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.camera2.internal.StringTemplates;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import kotlin.jvm.internal.Intrinsics;
import o.BipTheme;
import com.sysabex.bip.theme.ThemeApplier;
import com.sysabex.bip.theme.selectors.ThemeSelectorBuilder;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.ui.localization.DateFormatter;
import com.sysabex.bip.ui.search.SearchRecyclerViewListAdapter;
import com.sysabex.bip.ui.search.holder.BaseSearchViewHolder;
import com.sysabex.bip.ui.search.holder.SearchHolderCompanion;
import com.sysabex.bip.voip.api.domain.models.CallStatus;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.entities.Sql.CallHistoryEntity;
import com.sysabex.entities.sql.MessageDirection;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.util.time.provider.DefaultTimeProvider;
import com.sysabex.util.time.provider.TimeProvider;

import dagger.Lazy;

import java.util.ArrayList;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public abstract class BaseCallHistorySearchViewHolder<T extends AppCompatImageView> extends BaseSearchViewHolder<CallHistoryEntity> {
    /**
     * Lazy handle resolved again each time buildCallSubtitle runs.
     */
    public final Lazy timeProvider;
    public final TextView titleText;
    public final TextView callTypeText;
    public final ImageView callTypeIcon;
    public final ImageView callIcon;
    public final BipThemeImageView selectIcon;

    /**
     * The layout given by resId must contain ivCallType, ivCall, tvCallType, tvTitle and ivSelect,
     * the last being a BipThemeImageView; each lookup is null-checked, so a missing id throws here
     * rather than at bind time.
     */
    public BaseCallHistorySearchViewHolder(ViewGroup parent, SearchHolderCompanion companion, int resId, Lazy timeProvider) {
        super(resId, parent, companion);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(companion, "companion");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeProvider = timeProvider;
        View findViewById = this.itemView.findViewById(R.id.ivCallType);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.callTypeIcon = (ImageView)findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.ivCall);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        ImageView imageView = (ImageView)findViewById2;
        this.callIcon = imageView;
        View findViewById3 = this.itemView.findViewById(R.id.tvCallType);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.callTypeText = (TextView)findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.titleText = (TextView)findViewById4;
        View findViewById5 = this.itemView.findViewById(R.id.ivSelect);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.selectIcon = (BipThemeImageView)findViewById5;
        // getIconView is abstract and called here, so subclasses must return their view without
        // relying on their own fields, which are not yet set while this constructor runs.
        ViewUtils.configureViews(true, this.itemView, this.getIconView(), imageView, this.callTypeText);
        BipThemeImageView bipThemeImageView = this.selectIcon;
        // The select tick takes no clicks or focus itself.
        bipThemeImageView.setClickable(false);
        bipThemeImageView.setFocusable(false);
    }

    @Override
    public void applyTheme(BipTheme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        Integer n = R.attr.themeTextPrimaryColor;
        ThemeApplier.setTextColor(theme, n, this.titleText);
        ThemeApplier.setTextColor(theme, R.attr.themeTextSecondaryColor, this.callTypeText);
        ThemeApplier.setBackground(theme, R.attr.themeSelectableItemBackgroundBorderless, this.getIconView());
        ThemeApplier.setImageTint(theme, this.callIcon, R.attr.themeActionColor);
        this.selectIcon.updateTheme(theme);
        // Runs last so the row background picks up the new theme's selection colours.
        this.applySelectionTheme(theme);
    }

    public void bind(BipTheme theme, CallHistoryEntity item, int position, ArrayList<TextBasedSearchableHandler.SearchEntityConstraint> constraintCombinations) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(constraintCombinations, "constraintCombinations");
        this.titleText.setText(this.getTitle(item));
        // Direction is compared as an int code and outcome as the string value, e.g. "Success";
        // any other call state, such as "Missed" or null, counts as unsuccessful.
        boolean isIncoming = item.getDirection() == MessageDirection.INCOMING.getValue();
        boolean isSuccessful = Intrinsics.areEqual(item.getCallState(), CallStatus.SUCCESS.getValue());
        // Four cases: incoming and successful gives the incoming success icon, incoming otherwise
        // the incoming missed icon, outgoing and successful the outgoing success icon, and
        // outgoing otherwise the outgoing missed icon.
        int icon = isIncoming && isSuccessful ? R.drawable.ic_incoming_call_success : (isIncoming && !isSuccessful ? R.drawable.ic_incoming_missed : (!isIncoming && isSuccessful ? R.drawable.ic_outcoming_success : R.drawable.ic_outcoming_call_missed));
        // Only the outgoing unsuccessful case gets a tint attribute; the other three pass null to
        // setImageTint.
        Integer colorId = !isIncoming && !isSuccessful ? R.attr.themeTextPrimaryColor : null;
        ThemeApplier.setImageTint(theme, this.callTypeIcon, colorId);
        this.callTypeIcon.setImageResource(icon);
        String callType = item.getCallType();
        // Passing true tints the call icon with the action colour on every bound row.
        this.setCallTypeIcon(callType, theme, true);
        this.callTypeText.setText(this.buildCallSubtitle(item));
        this.applySelectionTheme(theme);
        BipThemeImageView bipThemeImageView = this.selectIcon;
        Intrinsics.checkNotNullParameter(bipThemeImageView, "ivSelect");
        // The adapter field is cast to SearchRecyclerViewListAdapter; an item counts as selected
        // only while select mode is on and its selection key is in the adapter's selected map.
        boolean isSelectModeOn = ((SearchRecyclerViewListAdapter)this.adapter).isSelectMode();
        boolean isSelected = isSelectModeOn ? ((SearchRecyclerViewListAdapter)this.adapter).getSelectedItems().containsKey(((SearchRecyclerViewListAdapter)this.adapter).getSelectionKey(item)) : false;
        // Because isSelected is false outside select mode, isSelectModeOn && isSelected here
        // equals isSelected.
        ViewUtils.setVisible(isSelectModeOn && isSelected, bipThemeImageView);
        this.getSelectionView().setSelected(isSelected);
    }

    public void applySelectionTheme(BipTheme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        View itemView = this.itemView;
        // A new selector is built on every call: default and selected states take the multiselect
        // colour attributes, and the theme's selectable item background becomes the background
        // state.
        ThemeSelectorBuilder builder = new ThemeSelectorBuilder(null, theme);
        builder.defaultState.colorAttr = R.attr.themeMultiselectDefaultColor;
        builder.selectedState.colorAttr = R.attr.themeMultiselectSelectedColor;
        Drawable background = theme.getDrawable(R.attr.themeSelectableItemBackground);
        builder.backgroundState.drawable = background;
        itemView.setBackground(builder.build());
    }

    public String buildCallSubtitle(CallHistoryEntity item) {
        String callType = item.getCallType();
        // Case-sensitive substring test, so "voice" and "group_voice" both count as voice, while a
        // null call type counts as video for conference calls.
        boolean isVoiceCall = callType == null ? false : StringsKt.contains(callType, "voice", false);
        Context context = this.itemView.getContext();
        // toLocalTime below needs this to be a DefaultTimeProvider; any other implementation makes
        // the cast throw ClassCastException.
        TimeProvider provider = (TimeProvider)this.timeProvider.get();
        long callEndDate = item.getCallEndDate();
        // The date shown is the call's end date converted to local time, not its start.
        String msgDateText = DateFormatter.formatDate(((DefaultTimeProvider)provider).toLocalTime(callEndDate), context);
        Intrinsics.checkNotNull(context);
        // Stays empty for message types not matched below, so for those rows only the date text
        // carries information.
        String callTypeMessage = "";
        int messageType = item.getMessageType();
        if (messageType == MessageType.CALL.getValue()) {
            callTypeMessage = context.getString(R.string.TypeCall);
            Intrinsics.checkNotNullExpressionValue(callTypeMessage, "getString(...)");
        } else if (messageType == MessageType.GSM_CALL.getValue()) {
            callTypeMessage = StringUtils.formatLabel(context.getString(R.string.history_gsm_call));
        } else if (messageType == MessageType.BIP_VIDEO_CALL.getValue() || messageType == MessageType.ADHOC_MULTIPARTY_CALL.getValue()) {
            callTypeMessage = StringUtils.formatLabel(context.getString(R.string.history_app_video_call));
        } else if (messageType == MessageType.SECOND_NUMBER_APP_TO_NETWORK.getValue() || messageType == MessageType.SECOND_NUMBER_GLOBAL_APP_TO_NETWORK.getValue()) {
            callTypeMessage = StringUtils.formatLabel(context.getString(R.string.chat_call_info_outgoing_second_nr_call));
        } else if (messageType == MessageType.CONFERENCE_CALL.getValue()) {
            // Conference calls are the only type whose label depends on the call type string.
            callTypeMessage = isVoiceCall ? StringUtils.formatLabel(context.getString(R.string.history_group_voice_call)) : StringUtils.formatLabel(context.getString(R.string.history_group_video_call));
        }

        return StringTemplates.concat(msgDateText, ", ", callTypeMessage);
    }

    public final void setCallTypeIcon(String callType, BipTheme theme, boolean isSelectEnabled) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        boolean isVoice = Intrinsics.areEqual(callType, "voice");
        // Unlike buildCallSubtitle, the match here is exact: "voice" gets the audio icon and
        // anything else, including "group_voice" or null, the video icon; the tint is the action
        // colour when isSelectEnabled is true and static white otherwise.
        ThemeApplier.setTintedImage(isVoice ? R.drawable.ic_call_history_audio : R.drawable.ic_call_history_video, isSelectEnabled ? R.attr.themeActionColor : R.attr.staticColorWhite, this.callIcon, theme);
    }

    public abstract AppCompatImageView getIconView();

    /**
     * Supplies the title line; bind calls it with the entity being shown.
     */
    public abstract String getTitle(CallHistoryEntity entity);
}
