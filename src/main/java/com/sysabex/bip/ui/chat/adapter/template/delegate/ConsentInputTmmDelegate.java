/*
 * Renders a chat row that asks the user to confirm or decline a consent request, and sends the
 * answer back for that message. bindViewHolder parses the message data into a
 * ConsentInputResponseTmm, then takes one of three paths: it shows a stored result (1 sent, 2
 * declined), it leaves the row alone for other answered or id-less data, or it wires up both
 * buttons for a pending request. The static helpers take the delegate as an explicit argument.
 * showInputDialog opens a popup with a code field, submitInput and cancelInput send the answer
 * through sendResponse and then dismiss that popup, and declineResponse sends a decline without
 * any popup. The popup Dialog is shared state on the delegate, so submitInput and cancelInput rely
 * on showInputDialog having run first; on a ServiceChatActivity the popup also registers an SMS
 * receiver whose code can fill the field through updateInputText.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ServiceChatActivity;
import com.sysabex.bip.ui.chat.ServiceChatActivity$3;
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm;
import com.sysabex.bip.ui.firststart.ValidationSmsReceiver;

import java.util.regex.Pattern;

import common.Logger;
import com.sysabex.biputil.view.ViewVisibility;
import com.sysabex.biputil.strings.StringUtils;
import common.CipherHelper;
import common.ConsentCancelClickListener;
import o.DialogSubmitClickListener;
import o.DialogCancelClickListener;
import o.SmsCodeListener;
import common.BaseTmmDelegate;
import common.ConsentConfirmClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import common.NoOpLongClickListener;

import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class ConsentInputTmmDelegate extends BaseTmmDelegate {
    // placeholder key
    private static int[] stringKey = new int[18];
    /**
     * Result codes stored in the model: 1 means confirmed and 2 means declined, and sendResponse
     * writes these same values. The switch in bindViewHolder can use them as case labels because
     * final fields with literal initializers are compile-time constants.
     */
    private final int firstValue = 1;
    private final int secondValue = 2;
    /**
     * Callback that receives one entered value as a string.
     */
    public interface InputListener {

        void onInput(final String pin);
    }

    /**
     * The popup from the latest showInputDialog call; each call replaces it, and updateInputText,
     * submitInput and cancelInput all act on this one instance.
     */
    private Dialog dialog;

    /** The wait for the popup's code from an incoming SMS, disposed once a code has filled the field. */
    public io.reactivex.disposables.Disposable pendingDisposable;

    @Override
    public final int getContainerId() {
        return R.id.tmm_container_consent_input;
    }

    /**
     * Looks up the four row views once so bindViewHolder can reuse them; if an id is absent from
     * the row layout, findViewById returns null and later binding fails on that field.
     */
    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(final View view) {
        final ConsentInputTmmViewHolder viewHolder = new ConsentInputTmmViewHolder(view);
        viewHolder.descriptionView = (TextView) view.findViewById(R.id.tmm_desc);
        viewHolder.confirmButton = (Button) view.findViewById(R.id.tmm_btn_confirm);
        viewHolder.cancelButton = (Button) view.findViewById(R.id.tmm_btn_cancel);
        viewHolder.resultView = (TextView) view.findViewById(R.id.txtResult);
        view.setOnLongClickListener(new NoOpLongClickListener());
        return viewHolder;
    }

    @Override
    public final void bindViewHolder(final Context context, final BaseTmmDelegateViewHolder viewHolder, final String dataJson, final String localId, final String messageId, final String conversationType, final Cursor cursor) throws Exception {
        final ConsentInputTmmViewHolder consentInputViewHolder = (ConsentInputTmmViewHolder) viewHolder;
        try {
            final ConsentInputResponseTmm consentInputResponseTmm = serializer.read(ConsentInputResponseTmm.class, dataJson, false);
            consentInputViewHolder.descriptionView.setText(consentInputResponseTmm.description);
            // A nonzero result means the request was already answered, and an empty message id
            // leaves nothing to reply to; in both cases no listeners are wired. Example: result 2
            // shows the declined text in the error color, while result 0 with an empty id, or any
            // result other than 1 or 2, returns without changing button or result visibility.
            if (consentInputResponseTmm.result != 0 || StringUtils.isEmpty(messageId)) {
                switch (consentInputResponseTmm.result) {
                    case firstValue:
                        showResult(consentInputViewHolder, true);
                        return;
                    case secondValue:
                        showResult(consentInputViewHolder, false);
                        return;
                }
                return;
            }
            Logger.log(ConsentInputTmmDelegate.class.getSimpleName(), decode(new int[]{673855409, -1343574080, 377201095, -131280357, 582948390, -1564158739, -643696408, 1044179700, -1638924966, -1147791329, -702043288, 150001175, -2005355249, -870914585, 1023115345, -1928141206, 1444803402, 2026962559, -415947477, 1567092685, 84931849, -1970147195, -1434151328, 1357633998}, 48).intern());
            // Pending request: show both buttons, hide the result text, and label the buttons from
            // the model's button names.
            updateButtons(consentInputViewHolder, false);
            consentInputViewHolder.confirmButton.setText(consentInputResponseTmm.confirmbutton.name);
            consentInputViewHolder.cancelButton.setText(consentInputResponseTmm.cancelbutton.name);
            // Fresh listeners are built on each bind and hold this row's messageId and parsed
            // model, so a click answers the message that was bound last.
            consentInputViewHolder.cancelButton.setOnClickListener(new ConsentCancelClickListener(this, consentInputViewHolder, context, messageId, consentInputResponseTmm));
            consentInputViewHolder.confirmButton.setOnClickListener(new ConsentConfirmClickListener(this, context, consentInputResponseTmm, consentInputViewHolder, messageId));
        } catch (final Exception e) {
            Logger.log(ConsentInputTmmDelegate.class.getSimpleName(), decode(new int[]{673855409, -1343574080, 377201095, -131280357, 582948390, -1564158739, -643696408, 1044179700, -202325598, -2110900898, -856322520, -935487565, -78277481, 243009293, -1885052871, -641165549, -33001494, 1032508621, 64434480, 678271204, -1103132873, 1736016243, 571796465, -641606370}, 46).intern() + conversationType, e);
            ViewVisibility.setVisible(false, consentInputViewHolder.cancelButton, consentInputViewHolder.confirmButton, consentInputViewHolder.resultView);
            consentInputViewHolder.descriptionView.setText(R.string.errorGeneric);
        }
    }

    /**
     * Enables or disables the button and recolors it from the current theme. The enabled state
     * uses the enabled background attribute, and the disabled state uses the disabled one plus a
     * 1.0 stroke in the border color. The background is mutated first so the stroke changes only
     * this button's drawable, not others loaded from the same resource.
     */
    static void applyButtonState(final boolean enabled, final Button submitButton) {
        submitButton.setEnabled(enabled);
        int bgColorAttr;
        if (enabled) {
            bgColorAttr = R.attr.themeButtonEnabledBackground;
        } else {
            bgColorAttr = R.attr.themeButtonDisabledBackground;
        }
        final ThemeContext themeContext = ThemeManager.getTheme();
        final Drawable drawable = submitButton.getBackground().mutate();
        ThemeUtils.applyBackgroundTint(themeContext, submitButton, bgColorAttr);
        if (!enabled) {
            ThemeUtils.applyStroke(themeContext, drawable, 1.0f, R.attr.themeButtonBorderColor);
        }
    }

    /**
     * Needs a non-empty message id and a non-null model, otherwise it only logs. It builds a new
     * model instead of editing the received one. Example: confirming with input 1234 and a confirm
     * button id of 7 posts button 7, result 1 and inputtext 1234, while declining posts the cancel
     * id, result 2 and empty input.
     */
    private void sendResponse(final ConsentInputTmmViewHolder consentInputTmmViewHolder, final Context context, final String messageId, final ConsentInputResponseTmm consentInputResponseTmm, final boolean confirmed, final String input) {
        if (!TextUtils.isEmpty(messageId) && (consentInputResponseTmm != null)) {
            final String buttonId = confirmed ? consentInputResponseTmm.confirmbutton.id : consentInputResponseTmm.cancelbutton.id;
            final int responseStatus = confirmed ? 1 : 2;
            final ConsentInputResponseTmm responseTmm = new ConsentInputResponseTmm();
            responseTmm.description = consentInputResponseTmm.description;
            responseTmm.consentid = consentInputResponseTmm.consentid;
            responseTmm.inputtext = input;
            // The button id is held as a string, so a non-numeric id throws NumberFormatException
            // here, before anything is posted; submitInput and cancelInput catch and log it, but
            // declineResponse passes it on to its caller.
            responseTmm.button = Integer.parseInt(buttonId);
            responseTmm.result = responseStatus;
            postResponse(context, responseTmm, messageId);
            // The row switches to the result view right after posting, without waiting for any
            // reply.
            showResult(consentInputTmmViewHolder, confirmed);
            return;
        }
        Logger.log(decode(new int[]{880637413, -1044024627, -9535767, 895329913, 4645640, 1300832507, 1069988435, -474067930, -1748804993, -2111858773, -1484822416, -1127359441}, 23).intern(), decode(new int[]{-2069176394, -1333265802, -1779744216, -1077455072, -1718038608, -1353735413, -884457206, -466167255, 2118656010, -2117879127, -1672208086, -2073721439, -276242100, 1842721783, 1709518240, 803871403, 1477406439, 580027526, 913528856, -1804392219, 1193072833, 1057555316, -334897656, 1589775952, -906977981, 879523589, -1943407721, -1738039543, -834352321, 1452235062, -1013658190, -1957799718, -1778856370, -148996001, 1444803402, 2026962559, -415947477, 1567092685, -396934119, 952686550, -1804224199, 1163250358}, 81).intern());
    }

    private static void showResult(final ConsentInputTmmViewHolder consentInputTmmViewHolder, final boolean b) {
        // true shows the sent text in the success color; false shows the declined text in the
        // error color. Both hide the buttons through updateButtons.
        final int resultText = b ? R.string.tmm_input_request_sent : R.string.tmm_input_declined;
        updateButtons(consentInputTmmViewHolder, true);
        final int resultColor = ThemeManager.getColor(b ? R.attr.themeSuccessColor : R.attr.themeErrorColor);
        consentInputTmmViewHolder.resultView.setText(resultText);
        consentInputTmmViewHolder.resultView.setTextColor(resultColor);
    }

    private static void updateButtons(final ConsentInputTmmViewHolder consentInputTmmViewHolder, final boolean b) {
        // Buttons and result text are mutually exclusive: b true shows only the result, and false
        // shows only the two buttons.
        ViewVisibility.setVisible(!b, consentInputTmmViewHolder.confirmButton, consentInputTmmViewHolder.cancelButton);
        ViewVisibility.setVisible(b, consentInputTmmViewHolder.resultView);
    }

    /**
     * Holds the row's four views, which createViewHolder fills and the bind, result and theme code
     * read; the fields are package-private so the enclosing delegate can set them directly.
     */
    public static class ConsentInputTmmViewHolder extends BaseTmmDelegateViewHolder {
         TextView descriptionView;
         Button confirmButton;
         Button cancelButton;
         TextView resultView;

        ConsentInputTmmViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * Runs the base theming first, then colors the row as an incoming bubble, gives each
         * button its confirm or decline selector and sets the text colors; only the cancel button
         * gets a separate text color.
         */
        @Override
        public final void applyTheme(final ThemeContext themeContext) {
            super.applyTheme(themeContext);
            ThemeUtils.applyBackground(themeContext, this.itemView, R.attr.themeChatIncomingBubbleColor);
            ThemeUtils.applyBackground(themeContext, this.cancelButton, R.attr.themeSelectorPrimaryDeclineAction);
            ThemeUtils.applyBackground(themeContext, this.confirmButton, R.attr.themeSelectorPrimaryConfirmAction);
            ThemeUtils.applyTextColor(themeContext, R.attr.themeTextPrimaryColor, this.resultView, this.descriptionView);
            ThemeUtils.applyButtonTextColor(themeContext, this.cancelButton, R.attr.themeButtonTertiaryTextColor);
        }
    }

    public static void declineResponse(final ConsentInputTmmDelegate consentInputTmmDelegate, final ConsentInputTmmViewHolder consentInputTmmViewHolder, final Context context, final String s, final ConsentInputResponseTmm consentInputResponseTmm) {
        // Sends a decline with empty input straight from the row, with no popup and without the
        // catch that cancelInput has.
        consentInputTmmDelegate.sendResponse(consentInputTmmViewHolder, context, s, consentInputResponseTmm, false, "");
    }

    public static void showInputDialog(final ConsentInputTmmDelegate consentInputTmmDelegate, final Context context, final ConsentInputResponseTmm consentInputResponseTmm, final ConsentInputTmmViewHolder consentInputTmmViewHolder, final String s) {
        // Uses a translucent, title-less theme; the new Dialog replaces any earlier one held in
        // the field.
        consentInputTmmDelegate.dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        consentInputTmmDelegate.dialog.setContentView(R.layout.tmm_consent_input_dialog);
        final TextView dialogDescription = (TextView) consentInputTmmDelegate.dialog.findViewById(R.id.tmm_desc);
        final EditText inputField = (EditText) consentInputTmmDelegate.dialog.findViewById(R.id.edtCode);
        final Button submitButton = (Button) consentInputTmmDelegate.dialog.findViewById(R.id.tmm_btn_confirm);
        final Button cancelButton = (Button) consentInputTmmDelegate.dialog.findViewById(R.id.tmm_btn_cancel);
        dialogDescription.setText(consentInputResponseTmm.popupdescription);
        submitButton.setText(consentInputResponseTmm.confirmbutton.name);
        cancelButton.setText(consentInputResponseTmm.cancelbutton.name);
        final SmsCodeListener codeListener = new SmsCodeListener(consentInputTmmDelegate, inputField);
        // Registers a receiver for validation SMS messages while the dialog is in use.
        if (context instanceof ServiceChatActivity) {
            // SMS handling applies only when the context is a ServiceChatActivity. A receiver
            // built from a compiled pattern and codeListener is stored in the activity's
            // smsReceiver field and registered with the filter from ValidationSmsReceiver. Any
            // other context gets the popup with manual entry only.
            final ServiceChatActivity activity = (ServiceChatActivity) context;
            activity.smsReceiver = new ServiceChatActivity$3(activity,
                    Pattern.compile(ServiceChatActivity.decodeString(activity.getResources().getString(R.string.call_count)
                    .substring(0, 4).length() + 11,
                    (char) (activity.getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 10904),
                    activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 51).intern()),
                    codeListener);
            activity.registerReceiver(activity.smsReceiver, ValidationSmsReceiver.createIntentFilter());
        }
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                // Submit follows the field: non-empty text enables it, and clearing the field
                // disables it again. Text set through updateInputText also passes through this
                // watcher, so an SMS-filled code enables submit too.
                applyButtonState(!TextUtils.isEmpty(charSequence), submitButton);
            }

            @Override
            public final void afterTextChanged(final Editable editable) {
            }
        });
        submitButton.setOnClickListener(new DialogSubmitClickListener(consentInputTmmDelegate, consentInputTmmViewHolder, context, s, consentInputResponseTmm, inputField));
        cancelButton.setOnClickListener(new DialogCancelClickListener(consentInputTmmDelegate, consentInputTmmViewHolder, context, s, consentInputResponseTmm));
        // Start state: cancel is usable, and submit stays disabled until the field has text.
        cancelButton.setEnabled(true);
        applyButtonState(false, submitButton);
        consentInputTmmDelegate.dialog.show();
    }

    public static void updateInputText(final ConsentInputTmmDelegate consentInputTmmDelegate, final EditText editText, final String s) {
        // Writes s into the field only while a popup exists and is showing, so a code that arrives
        // before any popup, or after it has closed, is dropped.
        if (consentInputTmmDelegate.dialog != null && consentInputTmmDelegate.dialog.isShowing() && editText != null) {
            editText.setText(s);
        }
    }

    public static void submitInput(final ConsentInputTmmDelegate consentInputTmmDelegate, final ConsentInputTmmViewHolder consentInputTmmViewHolder, final Context context, final String s, final ConsentInputResponseTmm consentInputResponseTmm, final EditText editText) {
        // Sends a confirmation with the field's current text and logs any failure with the message
        // id appended. The finally block dismisses the popup in every case, so dialog must already
        // be set.
        try {
            consentInputTmmDelegate.sendResponse(consentInputTmmViewHolder, context, s, consentInputResponseTmm, true, editText.getText().toString());
        } catch (Exception e) {
            Logger.log(ConsentInputTmmDelegate.class.getSimpleName(), decode(new int[]{673855409, -1343574080, 377201095, -131280357, 582948390, -1564158739, -643696408, 1044179700, -202325598, -2110900898, -856322520, -935487565, -78277481, 243009293, -1885052871, -641165549, -33001494, 1032508621, 64434480, 678271204, -1103132873, 1736016243, 571796465, -641606370}, 46).intern() + s, e);
        }
        finally {
            consentInputTmmDelegate.dialog.dismiss();
        }
    }

    public static void cancelInput(final ConsentInputTmmDelegate consentInputTmmDelegate, final ConsentInputTmmViewHolder consentInputTmmViewHolder, final Context context, final String s, final ConsentInputResponseTmm consentInputResponseTmm) {
        // Works like submitInput but sends a decline with empty input; the popup is dismissed
        // whether or not sending succeeded.
        try {
            consentInputTmmDelegate.sendResponse(consentInputTmmViewHolder, context, s, consentInputResponseTmm, false, "");
        } catch (Exception e) {
            Logger.log(ConsentInputTmmDelegate.class.getSimpleName(), decode(new int[]{673855409, -1343574080, 377201095, -131280357, 582948390, -1564158739, -643696408, 1044179700, -202325598, -2110900898, -856322520, -935487565, -78277481, 243009293, -1885052871, -641165549, -33001494, 1032508621, 64434480, 678271204, -1103132873, 1736016243, 571796465, -641606370}, 46).intern() + s, e);
        }
        finally {
            consentInputTmmDelegate.dialog.dismiss();
        }
    }

    // Decodes an obfuscated string; each int holds two chars, processed in blocks of four.
    private static String decode(final int[] data, final int length) {
        // Each int splits into two chars, high 16 bits first, and each pair of ints forms one
        // four-char block that CipherHelper.transform rewrites using a copy of stringKey. The copy
        // means each call starts from the same key values even if transform writes into the array.
        // data needs an even count because data[i + 1] is read. Example: 24 ints give 48 chars,
        // and a length of 46 keeps the first 46.
        final char[] block = new char[4];
        final char[] decoded = new char[data.length << 1];
        final int[] key = stringKey.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            CipherHelper.transform(block, key, false);
            decoded[i << 1] = block[0];
            decoded[(i << 1) + 1] = block[1];
            decoded[(i << 1) + 2] = block[2];
            decoded[(i << 1) + 3] = block[3];
        }
        return new String(decoded, 0, length);
    }
}
