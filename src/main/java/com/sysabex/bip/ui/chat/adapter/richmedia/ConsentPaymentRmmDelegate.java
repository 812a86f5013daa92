/*
 * Shows a payment-consent rich message inside a chat row and turns its two buttons into replies.
 * bindViewHolder reads the row's data as a ConsentPaymentRmm. If no response has been stored yet,
 * it shows the buttons and tags each one with the ids a reply needs. Otherwise it reads the stored
 * ConsentPaymentMessage and shows only a result line. The static click handlers rebuild a
 * ConsentPaymentMessage from those tags and write it as XML with a Persister. Confirm starts
 * PaymentMainActivity_ with it, while cancel sends it through the shared callback. Subclasses
 * supply onConsentResult, which that callback calls from onResponse.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentPaymentRmm;
import com.sysabex.bip.ui.payment.activity.PaymentMainActivity_;

import java.io.StringWriter;

import common.CancelClickListener;
import common.ConfirmClickListener;
import o.ConsentPaymentMessage;
import o.ErrorMessageHelper;
import common.Logger;
import common.NoOpLongClickListener;
import common.ResponseCallback;
import common.BaseDelegate;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

import org.simpleframework.xml.core.Persister;

public abstract class ConsentPaymentRmmDelegate extends BaseDelegate {  

    /**
     * Shared character table that decodeString copies from; every decoded string is a slice of it
     * chosen by the offset and length params.
     */
    private static char[] encodedChars = {};

    /**
     * Given once at construction; onConfirmClick passes it to the payment screen as its source id.
     */
    private String sourceId;
	/**
	 * One callback per delegate, shared by every row it binds; onCancelClick sends through it, and
	 * onResponse hands each response and pid to the subclass.
	 */
	private ResponseCallback callback = new ResponseCallback() {
		
		@Override
		public final void onResponse(String responseData, String pid) {
			onConsentResult(responseData, pid);
			
		}
	};
	
	protected ConsentPaymentRmmDelegate(String source) {
		sourceId = source;
	}

    @Override
	public final int getContainerId() {
		return R.id.rmm_container_consent_payment;
	}

	@Override
	public final SubDelegateViewHolder createViewHolder(View itemView) {
		// Looks up each view once and keeps it in the holder, so binding a recycled row does no
		// further lookups. Both click listeners get this delegate, which is how the static
		// handlers below reach sourceId and callback.
		ConsentPaymentRmmViewHolder viewHolder = new ConsentPaymentRmmViewHolder(itemView);
		viewHolder.buttonContainer = itemView.findViewById(R.id.buttonContainer);
        viewHolder.descriptionText = (TextView) itemView.findViewById(R.id.rmm_desc);
        viewHolder.confirmButton = (Button) itemView.findViewById(R.id.rmm_btn_confirm);
        viewHolder.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        viewHolder.cancelButton = (Button) itemView.findViewById(R.id.rmm_btn_cancel);
        viewHolder.cancelButton.setOnClickListener(new CancelClickListener(this));
        viewHolder.resultText = (TextView) itemView.findViewById(R.id.txtResult);
        viewHolder.itemView.setOnLongClickListener(new NoOpLongClickListener());
        return viewHolder;
	}
	
    @Override
    public final void bindViewHolder(final Context context, final SubDelegateViewHolder viewHolder, final String data, String date,
    		String responseMsg, String pid) throws Exception {
    	// The holder must be one built by createViewHolder, or this cast throws before the try is
    	// entered.
    	ConsentPaymentRmmViewHolder holder = (ConsentPaymentRmmViewHolder) viewHolder;
        try {
            ConsentPaymentRmm rmmModel = serializer.read(ConsentPaymentRmm.class, data, false);
            holder.cancelButton.setText(rmmModel.leftbutton.text);
            holder.confirmButton.setText(rmmModel.rightbutton.text);
            holder.descriptionText.setText(rmmModel.description);
            // An empty responseMsg means the consent is still open, so the buttons stay usable.
            // Any stored response locks the row into a result-only state.
            if (StringUtils.isEmpty(responseMsg)) {
            	ViewVisibility.setVisible(false, holder.resultText);
            	ViewVisibility.setVisible(true, holder.buttonContainer);
            	holder.cancelButton.setEnabled(true);
            	// The click handlers read only these tags, so each button must carry pid, its own
            	// button id, the consent id and the order id. All are set again on every bind
            	// because recycled rows may still hold another message's values.
            	holder.cancelButton.setTag(R.id.PID, pid);
            	holder.cancelButton.setTag(R.id.EXT_A, decodeString(false, new byte[]{}, new int[]{}).intern());
            	holder.cancelButton.setTag(R.id.TAG_RMM_BTN_ID, rmmModel.leftbutton.id);
            	holder.cancelButton.setTag(R.id.TAG_RMM_CONSENT_ID, rmmModel.consentid);
            	holder.cancelButton.setTag(R.id.TAG_RMM_PAYMENT_ORDER_ID, rmmModel.orderid);
            	
            	holder.confirmButton.setEnabled(true);
            	holder.confirmButton.setTag(R.id.PID, pid);
            	holder.confirmButton.setTag(R.id.EXT_A, decodeString(false, new byte[]{}, new int[]{}).intern());
            	holder.confirmButton.setTag(R.id.TAG_RMM_BTN_ID, rmmModel.rightbutton.id);
            	holder.confirmButton.setTag(R.id.TAG_RMM_CONSENT_ID, rmmModel.consentid);
            	holder.confirmButton.setTag(R.id.TAG_RMM_PAYMENT_ORDER_ID, rmmModel.orderid);
            } else {
            	ConsentPaymentMessage response = serializer.read(ConsentPaymentMessage.class, responseMsg, false);
            	Logger.log(ConsentPaymentMessage.class.getSimpleName(), decodeString(false, new byte[]{}, new int[]{}).intern());
            	holder.cancelButton.setEnabled(false);
            	holder.confirmButton.setEnabled(false);
            	ViewVisibility.setVisible(false, holder.buttonContainer);
            	ViewVisibility.setVisible(true, holder.resultText);
            	// Only errorCode 0 counts as an answered consent; any other code shows the
            	// helper's error text with the "no" icon.
            	switch (response.errorCode) {
				case 0:
					// Only a match with the left button id counts as rejected. Any other button
					// id, including an unknown one, shows the confirmed text. For example, with
					// left id 1 and right id 2, button 1 gives "rejected" and 2 or 3 gives
					// "confirmed".
					if (response.button == rmmModel.leftbutton.id) {
						holder.resultText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b2_icon_dialog_no, 0, 0, 0);
						holder.resultText.setText(context.getString(R.string.rmm_consent_message_rejected));
					} else {
						holder.resultText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b2_icon_dialog_yes, 0, 0, 0);
						holder.resultText.setText(context.getString(R.string.rmm_consent_message_confirmed));
					}
					break;

				default:
					holder.resultText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b2_icon_dialog_no, 0, 0, 0);
					String error = ErrorMessageHelper.getErrorMessage(response.errorCode, context);
					holder.resultText.setText(error);
					break;
				}
            	ViewVisibility.setVisible(false, holder.buttonContainer);
            }
        } catch (Exception e) {
            // Any parse or binding failure lands here. Both buttons are hidden and the description
            // is replaced by a generic error, so a bad payload cannot leave a live button on the
            // row.
            Logger.error(ConsentPaymentRmmDelegate.class.getSimpleName(), decodeString(true, new byte[]{}, new int[]{}).intern() + pid, e);
            ViewVisibility.setVisible(false, holder.cancelButton, holder.confirmButton);
            holder.descriptionText.setText(R.string.errorGeneric);
        }
    }

    public static void onConfirmClick(ConsentPaymentRmmDelegate rmmDelegate, View view) {
        // These tag reads sit before the try. A view bound without them throws a
        // NullPointerException to the click caller instead of being logged.
        String pid = view.getTag(R.id.PID).toString();

        String consentid = view.getTag(R.id.TAG_RMM_CONSENT_ID).toString();
        String button = view.getTag(R.id.TAG_RMM_BTN_ID).toString();
        String orderid = view.getTag(R.id.TAG_RMM_PAYMENT_ORDER_ID).toString();
        
        StringWriter writer = null;
        try {
        	ConsentPaymentMessage consentModel = new ConsentPaymentMessage();
        	consentModel.consentid = consentid;
        	// The button tag must hold a decimal int. Otherwise parseInt throws, the catch only
        	// logs, and nothing is started.
        	consentModel.button = Integer.parseInt(button);
        	consentModel.orderid = orderid;
        	
            writer = new StringWriter();
			Persister serializer = new Persister();
			serializer.write(consentModel, writer);
			
			String data = writer.getBuffer().toString();
			
			Log.d(decodeString(false, new byte[]{}, new int[]{}).intern(), decodeString(true, null, new int[]{}).intern() + data);
			
			Context context = view.getContext();
			
			// Confirm does not use the callback. It opens the payment screen with the order id,
			// this delegate's sourceId, the pid and the XML reply.
			PaymentMainActivity_
			.intent(context).orderId(orderid).sourceId(rmmDelegate.sourceId).pid(pid).data(data).start();
			
        } catch (Exception e) {
           Logger.error(ConsentPaymentRmmDelegate.class.getSimpleName(), decodeString(true, new byte[]{}, new int[]{}).intern() + pid, e);
        } finally {
            // The writer is closed whether or not writing succeeded. A failure to close is only
            // logged and never rethrown.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Logger.error(ConsentPaymentRmmDelegate.class.getSimpleName(), decodeString(true, new byte[]{}, new int[]{}).intern(), e);
                }
            }
        }
    }
    
    /**
     * Mirrors onConfirmClick in the way it builds the XML reply, but hands the result to the
     * callback instead of opening a screen.
     */
    public static void onCancelClick(ConsentPaymentRmmDelegate rmmDelegate, View view) {
        String pid = view.getTag(R.id.PID).toString();

        String consentid = view.getTag(R.id.TAG_RMM_CONSENT_ID).toString();
        String button = view.getTag(R.id.TAG_RMM_BTN_ID).toString();
        String orderid = view.getTag(R.id.TAG_RMM_PAYMENT_ORDER_ID).toString();
        
        StringWriter writer = null;
        try {
        	ConsentPaymentMessage consentModel = new ConsentPaymentMessage();
        	consentModel.consentid = consentid;
        	consentModel.button = Integer.parseInt(button);
        	consentModel.orderid = orderid;
        	
            writer = new StringWriter();
			Persister serializer = new Persister();
			serializer.write(consentModel, writer);
			
			String data = writer.getBuffer().toString();
			
			Log.d(decodeString(false, new byte[]{}, new int[]{}).intern(), decodeString(true, null, new int[]{}).intern() + data);
			// Sends through the delegate's own callback with the view's context, so the reply is
			// tied to the pid taken from the tag.
			rmmDelegate.callback.sendResponse(view.getContext(), data, decodeString(false, new byte[]{}, new int[]{}).intern(), pid);
			
        } catch (Exception e) {
           Logger.error(ConsentPaymentRmmDelegate.class.getSimpleName(), decodeString(true, new byte[]{}, new int[]{}).intern() + pid, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Logger.error(ConsentPaymentRmmDelegate.class.getSimpleName(), decodeString(true, new byte[]{}, new int[]{}).intern(), e);
                }
            }
        }
    }

    // Rebuilds a string from the encoded char table: optional differential decoding, rotation, reversal and shift.
    private static String decodeString(boolean reverse, byte[] flags, int[] params) {
        // params must hold at least four ints: slice offset, slice length, shift and rotation.
        // When flags is non-null it needs one entry per character.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, offset, source, 0, length);
        char[] decoded;
        // With flags, each character is rebuilt from its doubled stored value minus the previously
        // rebuilt character, plus one where the flag is 1. Order matters, because every step
        // depends on the one before it. For example, stored values 3 and 4 with flags 0 and 1 give
        // 6, then 8 + 1 - 6 = 3.
        if (flags != null) {
            decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }
        } else {
            decoded = source;
        }
        // Rotates left by rotation places, so rotation must not exceed length. For example,
        // "abcde" rotated by 2 becomes "cdeab": the first two characters move to the end and the
        // rest shift to the front.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = decoded[length - i - 1];
            }
        } else {
            result = decoded;
        }
        // The shift is applied last, after rotation and reversal, and is subtracted from every
        // character. params[2] is the same value as shift.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= params[2];
            }
        }
        return new String(result);
    }

	/**
	 * Receives every response that reaches the shared callback through onResponse, along with its
	 * pid.
	 */
	public abstract void onConsentResult(String responseData, String pid);
	
    /**
     * Holds the five views looked up once in createViewHolder. bindViewHolder rewrites their text,
     * tags, enabled state and visibility on every bind.
     */
    static class ConsentPaymentRmmViewHolder extends SubDelegateViewHolder {

        Button cancelButton;
        Button confirmButton;
        TextView descriptionText;
        View buttonContainer;
        TextView resultText;

        ConsentPaymentRmmViewHolder(View view) {
            super(view);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);
            ThemeUtils.applyTextColor(themeContext, descriptionText, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, resultText, R.attr.themeTextPrimaryColor);
            ThemeUtils.applyTextColor(themeContext, cancelButton, R.attr.themeTextPrimaryColor);
            ThemeUtils.applySelector(themeContext, cancelButton, R.attr.themeSelectorSecondaryDeclineAction);
            ThemeUtils.applySelector(themeContext, confirmButton, R.attr.themeSelectorPrimaryConfirmAction);
        }

    }

}
