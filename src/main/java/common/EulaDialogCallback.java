/*
 * Carries a mobile payment consent row's context (delegate, template model, view holder, context
 * and message id) through to the agreement popup's answer. onResult passes all of it, together
 * with whether the popup was cancelled, to MobilePaymentConsentDelegate.applySignedState.
 */
package common;

import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;

/** The mobile payment agreement popup's answer: signed, the consent goes on; declined, the consent is declined. */
public final class EulaDialogCallback {
    private final MobilePaymentConsentDelegate delegate;
    private final MobilePaymentConsentTmm tmm;
    private final MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder;
    private final Context context;
    private final String messageId;

    public EulaDialogCallback(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm,
                              MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder, Context context, String messageId) {
        this.delegate = delegate;
        this.tmm = tmm;
        this.holder = holder;
        this.context = context;
        this.messageId = messageId;
    }

    /**
     * The cancelled flag is passed through unchanged; this class takes no decision of its own.
     */
    public void onResult(boolean cancelled) {
        MobilePaymentConsentDelegate.applySignedState(delegate, tmm, holder, context, messageId, cancelled);
    }
}
