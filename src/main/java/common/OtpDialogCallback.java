package common;

import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;

/** The one-time code popup's answer: a code given ends the first purchase; closed, the consent is declined. */
public final class OtpDialogCallback {
    private final MobilePaymentConsentDelegate delegate;
    private final MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder;
    private final MobilePaymentConsentTmm tmm;
    private final Context context;
    private final String messageId;

    public OtpDialogCallback(MobilePaymentConsentDelegate delegate, MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder,
                             MobilePaymentConsentTmm tmm, Context context, String messageId) {
        this.delegate = delegate;
        this.holder = holder;
        this.tmm = tmm;
        this.context = context;
        this.messageId = messageId;
    }

    /** [code] is the one typed, kept as the consent's input; null when the popup was closed. */
    public void onResult(String code) {
        if (code != null) {
            tmm.inputtext = code;
        }
        MobilePaymentConsentDelegate.clearFirstPurchase(delegate, holder, tmm, context, messageId, code == null);
    }
}
