/*
 * Renders a chat template message that asks the user to consent to mobile payment, and sends the
 * user's choice back as a new message. bindViewHolder parses the message text into a
 * MobilePaymentConsentTmm, picks the description, and either shows confirm and cancel buttons or a
 * result line. The button listeners receive the delegate, message, holder, context and subtitle.
 * handleConsentAction checks the payment setting, then the signed contract, then the first
 * purchase, and opens a dialog for the first one not met. The public static methods take the
 * delegate as a parameter, so outside code can reach the private confirm and decline steps through
 * them.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;
import com.sysabex.bip.ui.payment.MobilePaymentDialogFragment;
import com.sysabex.bip.ui.payment.MobilePaymentEulaDialogFragment;
import com.sysabex.bip.ui.payment.MobilePaymentOtpDialogFragment;

import common.ThemeContext;
import common.ConsentCancelClickListener;
import common.ConsentConfirmClickListener;
import common.EulaDialogCallback;
import common.LogUtil;
import common.MobilePaymentSettingsCallback;
import common.OtpDialogCallback;
import common.TemplateLongClickListener;
import common.TemplateMessageDelegate;
import common.TextChecks;
import o.ThemeApplier;
import o.ThemeColors;
import zen.ViewUtils;

public abstract class MobilePaymentConsentDelegate extends TemplateMessageDelegate {
  private static long decodeKey = -630349078220534455L;
  private static char[] encodedChars = {};
  private final int enabledFlag = 1;
  private final int disabledFlag = 0;

  @Override public final int getContainerViewId() {
    return R.id.tmm_container_mobile_payment_consent;
  }

  /**
   * Looks up the four child views once per inflated layout and keeps them on the holder, so
   * binding does no repeated lookups; the long-click listener goes on the whole layout rather than
   * on one child.
   */
  @Override public final BaseTmmDelegateViewHolder createViewHolder(View inflatedLayout) {
    MobilepaymentConsentTmmViewHolder viewHolder = new MobilepaymentConsentTmmViewHolder(inflatedLayout);
    viewHolder.descriptionText = (TextView) inflatedLayout.findViewById(R.id.tmm_desc);
    viewHolder.confirmButton = (Button) inflatedLayout.findViewById(R.id.tmm_btn_confirm);
    viewHolder.cancelButton = (Button) inflatedLayout.findViewById(R.id.tmm_btn_cancel);
    viewHolder.resultText = (TextView) inflatedLayout.findViewById(R.id.txtResult);
    inflatedLayout.setOnLongClickListener(new TemplateLongClickListener());
    return viewHolder;
  }

  @Override public final void bindViewHolder(Context context, BaseTmmDelegateViewHolder baseViewHolder, String templatemessage, String sid, String title, String subtitle, Cursor cursor) throws Exception {
    MobilepaymentConsentTmmViewHolder viewHolder=(MobilepaymentConsentTmmViewHolder)baseViewHolder;
    try{
      MobilePaymentConsentTmm tmm = serializer.read(MobilePaymentConsentTmm.class, templatemessage, false);
      // The compared string is the same one sendConsentRequest writes into type, so a reply built
      // by this class never gets a warning. Otherwise a successful message with the setting off
      // shows the settings text, and one with the setting on but the contract unsigned shows the
      // contract text.
      if(!tmm.type.equals(decode(30, '\0', 0).intern()) && tmm.success && (!tmm.mobilepaymenton || !tmm.signcontract)) {
        if(!tmm.mobilepaymenton) {viewHolder.descriptionText.setText(context.getString(R.string.mobile_payment_settings_off));}
        else viewHolder.descriptionText.setText(context.getString(R.string.mobile_payment_eula_not_sign));
      }

      else {
        viewHolder.descriptionText.setText(tmm.description);
      }
      // Buttons are offered only when both button objects exist and TextChecks.hasText finds no
      // text in title; a missing button or a non-empty title falls through to the result line,
      // which reads the stored tmm.button.
      if(tmm.confirmbutton != null && tmm.cancelbutton != null && !TextChecks.hasText(title)){
        if(tmm.success) {
          LogUtil.error(decode(28, '\0', 30).intern(), decode(51, '\u01f5', 58).intern());
          ViewUtils.setVisible(false, viewHolder.resultText);
          ViewUtils.setVisible(true, viewHolder.confirmButton);
          viewHolder.confirmButton.setText(tmm.confirmbutton.name);
          viewHolder.confirmButton.setOnClickListener(new ConsentConfirmClickListener(this, tmm, viewHolder, context, subtitle));
          ViewUtils.setAllVisible(true, viewHolder.cancelButton);
          viewHolder.cancelButton.setText(tmm.cancelbutton.name);
          viewHolder.cancelButton.setOnClickListener(new ConsentCancelClickListener(this, tmm, viewHolder, context, subtitle));
        }
        else {
          // An unsuccessful message is declined at once, which also sends the cancel button id
          // back, so its buttons are never shown.
          declineConsent(tmm, viewHolder, context, subtitle);
        }
      }
      else {
        updateResultText(viewHolder, tmm,context);
      }
    }catch (Exception e) {
      // The whole bind is guarded: a parse or lookup failure hides every control and shows the
      // generic error, with the subtitle appended to the log message.
      LogUtil.error(decode(28, '\0', 30).intern(), decode(49, '\0', 109).intern() + subtitle, e);
      ViewUtils.setAllVisible(false, viewHolder.confirmButton, viewHolder.cancelButton, viewHolder.resultText);
      viewHolder.descriptionText.setText(R.string.errorGeneric);
    }
  }
  /**
   * Marks the message confirmed and updates the result line before sending, so the view changes
   * even when sending fails; a failure, including a non-numeric confirm id, is only logged.
   */
  private void confirmConsent(MobilePaymentConsentTmm tmm, MobilepaymentConsentTmmViewHolder viewHolder, Context context, String title) {
    tmm.button = 1;
    updateResultText(viewHolder, tmm, context);
    try {
      sendConsentRequest(context, tmm, "", tmm.confirmbutton.id, 1, title);
    } catch (Exception e) {
      LogUtil.error(decode(28, '\0', 30).intern(), decode(46, '\u08b0', 158).intern() + title, e);
    }
  }
  /**
   * Mirrors confirmConsent with local state 0 and the cancel button's id.
   */
  private void declineConsent(MobilePaymentConsentTmm tmm, MobilepaymentConsentTmmViewHolder viewHolder, Context context, String title) {
    tmm.button = 0;
    updateResultText(viewHolder, tmm,context);
    try {
      sendConsentRequest(context, tmm, "", tmm.cancelbutton.id, 0, title);
    } catch (Exception e) {
      LogUtil.error(decode(28, '\0', 30).intern(), decode(46, '\u08b0', 158).intern() + title, e);
    }
  }

  /**
   * Hides both buttons and shows the result line; tmm.button 0 gives the declined text in the
   * theme's error color, and 1 gives the request-sent text in the success color.
   */
  private static void updateResultText(MobilepaymentConsentTmmViewHolder viewHolder, MobilePaymentConsentTmm tmm,Context context) {
    ViewUtils.setVisible(true, viewHolder.resultText);
    ViewUtils.setAllVisible(false, viewHolder.confirmButton,viewHolder.cancelButton);
    int textResource = 0;
    switch (tmm.button) {
      case 0:
        textResource = R.string.tmm_input_declined;
          viewHolder.resultText.setTextColor(ThemeColors.getColor(R.attr.themeErrorColor));
        break;
      case 1:
        textResource = R.string.tmm_input_request_sent;
          viewHolder.resultText.setTextColor(ThemeColors.getColor(R.attr.themeSuccessColor));
        break;
    }
    viewHolder.resultText.setText(context.getString(textResource));
  }
  /**
   * Builds a fresh message instead of editing the parent, copying only the description and consent
   * id. In it, button carries the numeric button id and result the choice: confirming with confirm
   * id "5" sends button 5 and result 1. Callers pass an empty designHashId and their title as
   * designObjectKeyId.
   */
  private void sendConsentRequest(Context context, MobilePaymentConsentTmm parentTmm, String designHashId, String buttonId, int buttonState, String designObjectKeyId) {
    MobilePaymentConsentTmm tmm = new MobilePaymentConsentTmm();
    tmm.description = parentTmm.description;
    tmm.consentid = parentTmm.consentid;
    tmm.inputtext = designHashId;
    tmm.type = decode(30, '\0', 0).intern();
    // Integer.parseInt throws NumberFormatException for a non-numeric id, which the confirm and
    // decline callers catch and log.
    tmm.button = Integer.parseInt(buttonId);
    tmm.result = buttonState;
    sendResponse(context, tmm, designObjectKeyId);
  }

  /**
   * Only the first unmet condition is handled, in this order. Every dialog is shown through the
   * activity's support fragment manager, so context must be an AppCompatActivity or the cast
   * throws ClassCastException.
   */
  public static void handleConsentAction(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm, MobilepaymentConsentTmmViewHolder viewHolder, Context context, String title){
    if(!tmm.mobilepaymenton){
      MobilePaymentDialogFragment mobilePaymentDialog = new MobilePaymentDialogFragment();
      mobilePaymentDialog.callback = new MobilePaymentSettingsCallback(delegate, viewHolder, tmm, context, title);
      mobilePaymentDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), decode(19, '\0', 204).intern());
    } else if(!tmm.signcontract){
      LogUtil.info(decode(28, '\0', 30).intern(), decode(25, '\uc58f', 223).intern());
      MobilePaymentEulaDialogFragment eulaDialog = new MobilePaymentEulaDialogFragment();
      eulaDialog.callback = new EulaDialogCallback(delegate, tmm, viewHolder, context, title);
      eulaDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),decode(23, '\ua0fb', 248).intern());
    } else if(tmm.firstpurchase){
      delegate.confirmConsent(tmm, viewHolder, context, title);
      LogUtil.info(decode(28, '\0', 30).intern(), decode(35, '\ud10d', 271).intern());
      new MobilePaymentOtpDialogFragment();
      MobilePaymentOtpDialogFragment otpDialog = MobilePaymentOtpDialogFragment.newInstance(tmm.consentid);
      otpDialog.callback = new OtpDialogCallback(delegate, viewHolder, tmm, context, title);
      otpDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),decode(22, '\0', 306).intern());
    } else if(tmm.success && tmm.mobilepaymenton && tmm.signcontract){
      if(!tmm.firstpurchase) delegate.confirmConsent(tmm, viewHolder, context, title);
    }
  }
  /**
   * Exposes the private decline step to callers outside the class.
   */
  public static void refreshConsent(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm, MobilepaymentConsentTmmViewHolder viewHolder, Context context, String title) {
    delegate.declineConsent(tmm, viewHolder, context, title);
  }
  /**
   * The description is set before the switch, so it shows whichever branch runs.
   */
  public static void applyConsentState(MobilePaymentConsentDelegate delegate, MobilepaymentConsentTmmViewHolder viewHolder, MobilePaymentConsentTmm tmm, Context context, String title, boolean accepted) {
    viewHolder.descriptionText.setText(tmm.description);
    switch (accepted ? 7 : 43) {
      case 43:
          viewHolder.descriptionText.setText(tmm.description);
          tmm.mobilepaymenton = true;
          tmm.signcontract = true;
        break;
      case 7:
      default:
        delegate.declineConsent(tmm, viewHolder, context, title);
        break;
    }
  }
  public static void applySignedState(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm, MobilepaymentConsentTmmViewHolder viewHolder, Context context, String title, boolean signedAccepted) {
    // The flags change only on this in-memory message object; the branch that sets signcontract
    // sends nothing.
    switch (signedAccepted ? 81 : 9) {
      case 9:
          viewHolder.descriptionText.setText(tmm.description);
          tmm.signcontract = true;
        break;
      case 81:
      default:
        LogUtil.info(decode(28, '\0', 30).intern(), decode(34, '\0', 372).intern());
        delegate.declineConsent(tmm, viewHolder, context, title);
        break;
    }
  }
  public static void clearFirstPurchase(MobilePaymentConsentDelegate delegate, MobilepaymentConsentTmmViewHolder viewHolder, MobilePaymentConsentTmm tmm, Context context, String title, boolean verified) {
    // The description is restored before the flag check, for both outcomes.
    viewHolder.descriptionText.setText(tmm.description);
    if(verified) {
      LogUtil.info(decode(28, '\0', 30).intern(), decode(44, '\u9012', 328).intern());
      delegate.declineConsent(tmm, viewHolder, context, title);
    }
    else
    tmm.firstpurchase = false;
  }

  // Rebuilds a string from the encoded character table.
  private static String decode(int length, char mask, int offset) {
    char[] chars = new char[length];
    for (int index = 0; index < length; index++) {
      // Each output char XORs the table entry at offset plus index with index times decodeKey and
      // with mask. The XOR is done in long arithmetic, and the char cast keeps only the low 16
      // bits. Callers use windows that lie back to back in the table, such as offset 0 with length
      // 30, then offset 30 with length 28.
      chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
    }
    return new String(chars);
  }

  /**
   * Holds the views that createViewHolder finds, so bind and theme code can reach them directly.
   */
  public static class MobilepaymentConsentTmmViewHolder extends BaseTmmDelegateViewHolder{
    TextView descriptionText;
    Button confirmButton;
    Button cancelButton;
    TextView resultText;

    MobilepaymentConsentTmmViewHolder(View view) {
      super(view);
    }

    /**
     * Gives the card the incoming chat bubble background, puts the decline and confirm selectors
     * on the matching buttons, and sets the primary text color on both text views.
     */
    @Override public final void applyTheme(ThemeContext theme) {
      super.applyTheme(theme);
      ThemeApplier.applyBackgroundColor(theme,itemView,R.attr.themeChatIncomingBubbleColor);
      ThemeApplier.applySelector(theme,cancelButton,R.attr.themeSelectorPrimaryDeclineAction);
      ThemeApplier.applySelector(theme,confirmButton,R.attr.themeSelectorPrimaryConfirmAction);
      ThemeApplier.applyTextColor(theme,resultText,R.attr.themeTextPrimaryColor);
      ThemeApplier.applyTextColor(theme,descriptionText,R.attr.themeTextPrimaryColor);
    }
  }
}
