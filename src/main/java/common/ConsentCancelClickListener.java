/*
 * Cancel-button listener for two template consent bubbles: the constructors store the delegate,
 * view holder, context, message id and message model, and onClick hands them to one of the
 * delegate's static methods. A mobile payment delegate gets refreshConsent; any other delegate is
 * cast to the input-consent delegate and gets declineResponse.
 */
package common;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;
import com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;

/** A template consent bubble's cancel: the consent goes out declined. */
public final class ConsentCancelClickListener implements View.OnClickListener {
    /**
     * Fields are untyped so one class covers both bubbles; the casts in onClick hold because each
     * constructor stores a delegate, holder and model of one kind.
     */
    private final Object delegate;
    private final Object holder;
    private final Context context;
    private final String messageId;
    private final Object tmm;

    public ConsentCancelClickListener(ConsentInputTmmDelegate delegate, ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder,
                                      Context context, String messageId, ConsentInputResponseTmm tmm) {
        this.delegate = delegate;
        this.holder = holder;
        this.context = context;
        this.messageId = messageId;
        this.tmm = tmm;
    }

    /**
     * Takes the model before the holder, unlike the input constructor; both fill the same fields.
     */
    public ConsentCancelClickListener(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm,
                                      MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder, Context context,
                                      String messageId) {
        this.delegate = delegate;
        this.holder = holder;
        this.context = context;
        this.messageId = messageId;
        this.tmm = tmm;
    }

    @Override
    public void onClick(View view) {
        // Only the delegate's runtime type picks the branch; no separate flag is kept.
        if (delegate instanceof MobilePaymentConsentDelegate) {
            MobilePaymentConsentDelegate.refreshConsent((MobilePaymentConsentDelegate) delegate, (MobilePaymentConsentTmm) tmm,
                    (MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder) holder, context, messageId);
        } else {
            ConsentInputTmmDelegate.declineResponse((ConsentInputTmmDelegate) delegate,
                    (ConsentInputTmmDelegate.ConsentInputTmmViewHolder) holder, context, messageId, (ConsentInputResponseTmm) tmm);
        }
    }
}
