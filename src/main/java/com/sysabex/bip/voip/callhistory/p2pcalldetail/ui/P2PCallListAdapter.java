/*
 * Turns a list of P2PCallItem records into call-detail rows. The diffing callbacks treat two items
 * as the same row when their ids match, and as unchanged only when the whole items are equal, so a
 * changed field rebinds the row without moving it. onCreateViewHolder inflates the row layout and
 * checks it. onBindViewHolder then fills each row with a voice or video icon, a call description
 * and a formatted time.
 */
package com.sysabex.bip.voip.callhistory.p2pcalldetail.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sysabex.bip.R;
import com.sysabex.bip.databinding.ItemP2pCallDetailBinding;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.ui.localization.LocalizedDateFormatter;
import com.sysabex.bip.voip.callhistory.p2pcalldetail.entity.P2PCallItem;
import com.sysabex.bip.voip.util.CallAddressUtil;
import com.sysabex.biputil.TimeUtils;
import com.sysabex.biputil.ui.base.adapters.BipRecyclerViewListAdapter;
import com.sysabex.entities.sql.MessageType;

@StabilityInferred(parameters = 0)
public final class P2PCallListAdapter extends BipRecyclerViewListAdapter {
    /**
     * Every onCreateViewHolder call overwrites this field, so it holds only the most recently
     * created row; binding works through each holder's own binding instead.
     */
    public ItemP2pCallDetailBinding binding;

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        P2PCallItem p2PCallItem = (P2PCallItem) oldObject;
        P2PCallItem p2PCallItem2 = (P2PCallItem) newObject;
        NullChecks.checkNotNullParameter(p2PCallItem, "oldItem");
        NullChecks.checkNotNullParameter(p2PCallItem2, "newItem");
        // Relies on P2PCallItem's equals, so which fields count as content depends on that class.
        return NullChecks.areEqual(p2PCallItem, p2PCallItem2);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        P2PCallItem p2PCallItem = (P2PCallItem) oldObject;
        P2PCallItem p2PCallItem2 = (P2PCallItem) newObject;
        NullChecks.checkNotNullParameter(p2PCallItem, "oldItem");
        NullChecks.checkNotNullParameter(p2PCallItem2, "newItem");
        // Identity is the id alone: a row whose status or time changes keeps its position and is
        // only rebound.
        return NullChecks.areEqual(p2PCallItem.id, p2PCallItem2.id);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        P2PCallItemHolder p2PCallItemHolder = (P2PCallItemHolder) holder;
        NullChecks.checkNotNullParameter(p2PCallItemHolder, "holder");
        P2PCallItem p2PCallItem = (P2PCallItem) getItem(i);
        // A null item skips binding, so a recycled row keeps whatever it showed before.
        if (p2PCallItem != null) {
            ItemP2pCallDetailBinding itemP2pCallDetailBinding = p2PCallItemHolder.binding;
            int videoCallType = MessageType.BIP_VIDEO_CALL.getValue();
            String mediaType = p2PCallItem.mediaType;
            // Example: a conference call with mediaType "audio,video" gets the video icon, while
            // the same call with a null mediaType gets the voice icon; video-call and multiparty
            // types get the video icon whatever the mediaType.
            int messageType = p2PCallItem.messageType;
            // Video icon for video calls, multiparty calls and conference calls with video
            itemP2pCallDetailBinding.ivCallType.setImageResource(messageType != videoCallType
                    && messageType != MessageType.ADHOC_MULTIPARTY_CALL.getValue()
                    && (messageType != MessageType.CONFERENCE_CALL.getValue() || mediaType == null || !mediaType.contains("video"))
                    ? R.drawable.ic_new_voice : R.drawable.ic_new_video);
            Context context = itemP2pCallDetailBinding.rootView.getContext();
            NullChecks.checkNotNullExpressionValue(context, "getContext(...)");
            // The last argument is true only when mediaType is exactly "voice", so a null value or
            // a combined value such as "voice,video" passes false.
            itemP2pCallDetailBinding.tvCallType.setText(CallAddressUtil.getCallDescription(context, p2PCallItem.callStatus, messageType, p2PCallItem.callDuration, NullChecks.areEqual(mediaType, "voice")));
            Context context2 = itemP2pCallDetailBinding.rootView.getContext();
            NullChecks.checkNotNullExpressionValue(context2, "getContext(...)");
            // The stored timestamp string is parsed into a date first, then formatted with the
            // row's context.
            itemP2pCallDetailBinding.tvTime.setText(LocalizedDateFormatter.format(TimeUtils.parseDate(p2PCallItem.timestamp), context2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_p2p_call_detail, viewGroup, false);
        // i2 always holds the id currently being looked up, so the exception at the end names the
        // first child that is missing.
        int i2 = R.id.ivCallType;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivCallType);
        if (appCompatImageView != null) {
            i2 = R.id.tvCallType;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCallType);
            if (appCompatTextView != null) {
                i2 = R.id.tvTime;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTime);
                if (appCompatTextView2 != null) {
                    this.binding = new ItemP2pCallDetailBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, appCompatTextView2);
                    ItemP2pCallDetailBinding itemP2pCallDetailBinding = this.binding;
                    if (itemP2pCallDetailBinding != null) {
                        return new P2PCallItemHolder(itemP2pCallDetailBinding);
                    }
                    NullChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            }
        }
        // Reached when any of the three child views is absent from the inflated layout; the
        // message carries that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
