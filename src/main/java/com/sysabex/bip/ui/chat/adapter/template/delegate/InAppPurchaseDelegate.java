/*
 * Shows an in-app purchase offer inside a chat row and routes its confirm and cancel taps.
 * bindView parses the message content into an InAppPurchaseTmm, then either shows a final result
 * line or wires ConfirmClickListener and CancelClickListener to the two buttons. Before acting,
 * onConfirm and onDecline call checkServiceAvailable, which reads the sender from the cursor's
 * current row and looks up its services row. Confirm hands a copy of the item to
 * ServiceChatActivity.handlePurchase, while decline switches the row to the rejected look and
 * passes the item to PurchaseHelper.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.ServiceChatActivity;
import com.sysabex.bip.ui.chat.adapter.template.AdapterButtonList;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm;
import com.sysabex.entities.Sql.ServiceEntity;

import o.ServiceLookup;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.biputil.strings.StringUtils;
import common.PurchaseHelper;
import common.BaseTmmDelegate;
import common.CancelClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import o.DialogBuilder;
import common.ConfirmClickListener;

import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class InAppPurchaseDelegate extends BaseTmmDelegate implements AdapterButtonList.OnButtonClickListener {
    /**
     * decode multiplies this by each character's index, so the same stored char decodes
     * differently at different positions.
     */
    private static long CHAR_KEY = -205680085362789933L;
    /**
     * One pool serves every decoded string, and each call reads length chars from offset. Segments
     * sit side by side: offsets 100 (9 chars), 109 (11) and 120 (8) cover 100 to 127 with no gap.
     */
    private static char[] ENCODED_CHARS = {};

    @Override
    public final int getContainerId() {
        return R.id.tmm_container_in_app_purchase;
    }

    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(final View v) {
        // All five views are found once here, and bindView, onConfirm and onDecline use these
        // fields directly.
        final InAppPurchaseTmmViewHolder holder = new InAppPurchaseTmmViewHolder(v);
        holder.descriptionView = (TextView) v.findViewById(R.id.tmm_iap_desc);
        holder.confirmButton = (Button) v.findViewById(R.id.tmm_btn_confirm);
        holder.cancelButton = (Button) v.findViewById(R.id.tmm_btn_cancel);
        holder.buttonContainer = v.findViewById(R.id.buttonContainer);
        holder.resultView = (TextView) v.findViewById(R.id.txtResult);
        return holder;
    }

    @Override
    public final void bindView(final Context context, final BaseTmmDelegateViewHolder holder,
            final String content, final String timeStamp, final String conversationType,
            final String messageId, final Cursor cursor) throws Exception {
        final InAppPurchaseTmmViewHolder iapHolder = (InAppPurchaseTmmViewHolder) holder;
        // The false argument turns off Simple XML's strict mode, so unmatched elements in the
        // content do not fail the read. The messageId is stored as packetId before the listeners
        // capture the item.
        final InAppPurchaseTmm item = serializer.read(InAppPurchaseTmm.class, content, false);
        iapHolder.descriptionView.setText(item.description);
        item.packetId = messageId;
        // A non-zero processresult marks an offer that has already been answered. Both buttons are
        // disabled and hidden, and the result line is shown in their place.
        if (item.processresult != 0 && !StringUtils.isEmpty(content)) {
            iapHolder.confirmButton.setEnabled(false);
            iapHolder.cancelButton.setEnabled(false);
            iapHolder.buttonContainer.setVisibility(View.GONE);
            iapHolder.descriptionView.setBackgroundColor(Color.WHITE);

            iapHolder.resultView.setVisibility(View.VISIBLE);
            int resId = 0;
            // Each mapped code sets the text and colour together. -3 gives the store-error text in
            // the error colour, -2 the request-received text in the success colour, and -1 the
            // rejected text in the error colour.
            switch (item.processresult){
                case -3:
                    resId = R.string.inapp_purchase_response_store_error;
                    iapHolder.resultView.setTextColor(ThemeManager.getColor(R.attr.themeErrorColor));
                    break;
                case -2:
                    resId = R.string.rmm_consent_message_request_received;
                    iapHolder.resultView.setTextColor(ThemeManager.getColor(R.attr.themeSuccessColor));
                    break;
                case -1:
                    resId = R.string.rmm_consent_message_rejected;
                    iapHolder.resultView.setTextColor(ThemeManager.getColor(R.attr.themeErrorColor));
                    break;
            }
            iapHolder.resultView.setText(context.getString(resId));
        } else {
            // Holders are recycled, so a pending offer must undo everything the answered branch
            // did: hide the result, re-enable and show the buttons, and restore the description
            // background.
            iapHolder.resultView.setVisibility(View.GONE);
            iapHolder.confirmButton.setText(item.confirmbutton.name);
            // The button ids are kept as view tags. The listeners are rebuilt on every bind so
            // they hold this item, cursor and context, not those of a row bound earlier.
            iapHolder.confirmButton.setTag(item.confirmbutton.id);
            iapHolder.cancelButton.setText(item.cancelbutton.name);
            iapHolder.cancelButton.setTag(item.cancelbutton.id);
            iapHolder.confirmButton.setEnabled(true);
            iapHolder.cancelButton.setEnabled(true);
            iapHolder.buttonContainer.setVisibility(View.VISIBLE);
            iapHolder.descriptionView.setBackgroundColor(ThemeManager.getColor(R.attr.staticColorWhite));
            iapHolder.confirmButton.setOnClickListener(new ConfirmClickListener(this, iapHolder, cursor, context, item));
            iapHolder.cancelButton.setOnClickListener(new CancelClickListener(this, iapHolder, cursor, context, item));
        }
    }

    /**
     * Does nothing; confirm and cancel taps go through the listeners set in bindView.
     */
    @Override
    public final void onButtonClick(final View v, final ButtonTmm button, final String id) {
    }

    /**
     * Exposes the bound views through InAppPurchaseViewHolder. getIconView looks the icon up on
     * every call instead of caching it.
     */
    public static class InAppPurchaseTmmViewHolder extends BaseTmmDelegateViewHolder
            implements com.sysabex.bip.ui.chat.adapter.InAppPurchaseViewHolder {
        Button cancelButton, confirmButton;
        TextView descriptionView;
        View buttonContainer;
        TextView resultView;

        InAppPurchaseTmmViewHolder(View v) {
            super(v);
        }

        @Override
        public Button getAcceptButton() {
            return confirmButton;
        }

        @Override
        public Button getRejectButton() {
            return cancelButton;
        }

        @Override
        public View getActionContainer() {
            return buttonContainer;
        }

        @Override
        public android.widget.ImageView getIconView() {
            return (android.widget.ImageView) itemView.findViewById(R.id.tmm_iap_icon);
        }

        @Override
        public TextView getStatusText() {
            return resultView;
        }

        @Override
        public final void applyTheme(ThemeContext theme) {
            super.applyTheme(theme);
            ThemeUtils.applyBackgroundColor(theme, itemView, R.attr.themePopupSecondaryBackground);
            ThemeUtils.applyBackgroundColor(theme, descriptionView, R.attr.themeTmmPopupBackground);
            ThemeUtils.applyTintColor(theme, confirmButton, R.attr.themeSelectorPrimaryConfirmAction);
            ThemeUtils.applyTintColor(theme, cancelButton, R.attr.themeSelectorPrimaryDeclineAction);
            // Only the two text views get the primary text colour, and the cancel button alone
            // also gets the tertiary button text colour.
            ThemeUtils.applyTextColors(theme, R.attr.themeTextPrimaryColor, descriptionView, resultView);
            ThemeUtils.applyTextColor(theme, cancelButton, R.attr.themeButtonTertiaryTextColor);
        }
    }

    /**
     * Returns false with no dialog if the sender column is missing, the lookup throws, or no row
     * is found. The lookup requests four decoded column names.
     */
    private static boolean checkServiceAvailable(InAppPurchaseTmmViewHolder holder, Cursor cursor) {
        final Context mContext;
        final ServiceEntity serviceEntity;
        try{
            final String sender = cursor.getString(cursor.getColumnIndexOrThrow(decode(9, '\uc56b', 0).intern()));
            mContext = getContext(holder.itemView);
            serviceEntity = ServiceLookup.lookup(mContext, sender,
                    new String[]{decode(10, '\uc282', 9).intern(), decode(17, '\0', 19).intern(),
                            decode(21, '\0', 36).intern(), decode(24, '\0', 57).intern() });
            if (serviceEntity == null) return false;
        }
        catch (Exception e){
            return false;
        }
        // A flag counts only when it equals exactly 1. Access needs an active service that is
        // either not subscription-based or registered. For example, active 1, subscriptable 1 and
        // registered 0 give false and the unregistered alert, while active 0 gives the not-active
        // message whatever the other flags are.
        final boolean serviceActive = 1 == serviceEntity.getServiceActive();
        final boolean serviceRegistered = 1 == serviceEntity.getServiceRegistered();
        final boolean serviceAllowSubscription = 1 == serviceEntity.getServiceSubscriptable();
        final boolean serviceIsAccessible = serviceActive && (!serviceAllowSubscription || serviceRegistered);
        if (!serviceIsAccessible) {
            // The warning dialog appears only inside a ServiceChatActivity. From any other context
            // the method still returns false, but silently.
            if (mContext instanceof ServiceChatActivity) {
                final String message = serviceActive ? (mContext.getString(R.string.inapp_purchase_unregistered_service_alert))
                        : (mContext.getString(R.string.serviceIsNotActiveMsg));
                final BaseFragmentActivity activity = (ServiceChatActivity) mContext;
                if (!StringUtils.isEmpty(message)) {
                    new DialogBuilder(activity.activityContext)
                            .title(mContext.getString(R.string.warning))
                            .message(message).cancelable(true)
                            .positiveText(mContext.getString(R.string.FollowMeOkButton)).show();
                }
            }
            return false;
        }
        return true;
    }

    public static void onConfirm(InAppPurchaseTmmViewHolder holder, Cursor cursor, Context context, InAppPurchaseTmm itemData){
        if(checkServiceAvailable(holder, cursor)) {
            // The event carries the confirm button's id and name plus the store id, using the same
            // three key segments as onDecline.
            AnalyticsTracker.trackEvent(context, decode(19, '\u18fe', 128).intern(), new Pair[]{Pair.create(decode(9, '\0', 100).intern(), itemData.confirmbutton.id),
                    Pair.create(decode(11, '\0', 109).intern(), itemData.confirmbutton.name), Pair.create(decode(8, '\u99de', 120).intern(), itemData.storeid)});
            // handlePurchase receives the result of copy(), not the bound item. It runs only when
            // the context is a ServiceChatActivity.
            final InAppPurchaseTmm itemClone = itemData.copy();
            if(context instanceof ServiceChatActivity) {
                ((ServiceChatActivity)context).handlePurchase(itemClone);
            }
        }
    }

    public static void onDecline(InAppPurchaseTmmViewHolder holder, Cursor cursor, Context context, InAppPurchaseTmm itemData){
        if(checkServiceAvailable(holder, cursor)) {
            // Applies the same look that bindView gives processresult -1, straight away rather
            // than on a rebind.
            holder.confirmButton.setEnabled(false);
            holder.cancelButton.setEnabled(false);
            holder.buttonContainer.setVisibility(View.GONE);
            holder.descriptionView.setBackgroundColor(Color.WHITE);
            holder.resultView.setVisibility(View.VISIBLE);
            holder.resultView.setTextColor(ThemeManager.getColor(R.attr.themeErrorColor));
            holder.resultView.setText(context.getString(R.string.rmm_consent_message_rejected));
            // Logged under a different event name, but still with the confirm button's id and
            // name.
            AnalyticsTracker.trackEvent(context, decode(19, '\0', 81).intern(), new Pair[]{Pair.create(decode(9, '\0', 100).intern(), itemData.confirmbutton.id),
                    Pair.create(decode(11, '\0', 109).intern(), itemData.confirmbutton.name), Pair.create(decode(8, '\u99de', 120).intern(), itemData.storeid)});
            // reset runs before start is given this context and item.
            PurchaseHelper.reset(null);
            PurchaseHelper.start(context, itemData);
        }
    }

    /**
     * The offer's service state, read from its sender's services row as checkServiceAvailable reads it, handed to
     * the bind's next step (buy on confirm, reject on decline).
     */
    public static void withServiceState(InAppPurchaseTmmViewHolder holder, Cursor cursor, Context context,
            kotlin.jvm.functions.Function2<com.sysabex.bip.ui.chat.adapter.ServiceState, Throwable, kotlin.Unit> then) {
        final ServiceEntity row;
        try {
            // Unlike checkServiceAvailable, this lookup passes a null projection.
            final String sender = cursor.getString(cursor.getColumnIndexOrThrow(decode(9, '\uc56b', 0).intern()));
            row = ServiceLookup.lookup(getContext(holder.itemView), sender, null);
        } catch (Exception e) {
            com.sysabex.bip.logger.AppLogger.error("consent-inapp", "serviceState", e);
            return;
        }
        if (row == null) {
            return;
        }
        // The three flags use the same equals-1 rule as checkServiceAvailable. The context is then
        // cast to Activity, so a context that is not an Activity throws here.
        final com.sysabex.data.discover.ServiceEntity service = new com.sysabex.data.discover.ServiceEntity();
        service.isActive = 1 == row.getServiceActive();
        service.registered = 1 == row.getServiceRegistered();
        service.subscription = 1 == row.getServiceSubscriptable();
        then.invoke(new com.sysabex.bip.ui.chat.adapter.InAppPurchaseDelegateIsServiceStateOk11((android.app.Activity) context)
                .invoke(service), null);
    }

    /** A service that may not take the offer now: the screen warns why (not registered, or not active). */
    public static void updateServiceState(InAppPurchaseDelegate delegate, Context context, boolean active) {
        // Other contexts get no dialog. As in checkServiceAvailable, active picks the text: true
        // gives the unregistered alert, false the not-active message.
        if (!(context instanceof ServiceChatActivity)) {
            return;
        }
        final String message = active ? context.getString(R.string.inapp_purchase_unregistered_service_alert)
                : context.getString(R.string.serviceIsNotActiveMsg);
        new DialogBuilder(((ServiceChatActivity) context).activityContext)
                .title(context.getString(R.string.warning))
                .message(message).cancelable(true)
                .positiveText(context.getString(R.string.FollowMeOkButton)).show();
    }

    // Decodes an encoded string constant of the given length starting at offset.
    private static String decode(int length, char key, int offset) {
        // Char i is ENCODED_CHARS[offset + i] XOR (i * CHAR_KEY) XOR key. The product is a long,
        // and the char cast keeps its low 16 bits. At i = 0 the product is zero, so the first char
        // depends only on the stored char and key. offset + length must stay within the pool.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (ENCODED_CHARS[offset + i] ^ i * CHAR_KEY ^ key);
        }
        return new String(chars);
    }
}
