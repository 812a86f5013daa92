/*
 * Confirm-button listener for the same two template consent bubbles: the constructors store the
 * delegate, context, message model, view holder and message id, and onClick passes them to one of
 * the delegate's static methods. A mobile payment delegate gets handleConsentAction; any other
 * delegate is cast to the input-consent delegate and gets showInputDialog.
 */
package common;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;
import com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;

/**
 * A template consent bubble's confirm: the input consent asks its code in a popup; the mobile payment consent goes
 * through its payment steps (settings, agreement, one-time code).
 */
public final class ConsentConfirmClickListener implements View.OnClickListener {
    /**
     * Untyped so one class covers both bubbles; the casts in onClick hold because each constructor
     * stores a delegate, model and holder of one kind.
     */
    private final Object delegate;
    private final Context context;
    private final Object tmm;
    private final Object holder;
    private final String messageId;

    public ConsentConfirmClickListener(ConsentInputTmmDelegate delegate, Context context, ConsentInputResponseTmm tmm,
                                       ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder, String messageId) {
        this.delegate = delegate;
        this.context = context;
        this.tmm = tmm;
        this.holder = holder;
        this.messageId = messageId;
    }

    /**
     * The mobile payment constructor takes the model before the holder, unlike the input one; the
     * fields come out the same either way.
     */
    public ConsentConfirmClickListener(MobilePaymentConsentDelegate delegate, MobilePaymentConsentTmm tmm,
                                       MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder, Context context,
                                       String messageId) {
        this.delegate = delegate;
        this.context = context;
        this.tmm = tmm;
        this.holder = holder;
        this.messageId = messageId;
    }

    @Override
    public void onClick(View view) {
        // The delegate's type alone picks the branch.
        if (delegate instanceof MobilePaymentConsentDelegate) {
            MobilePaymentConsentDelegate.handleConsentAction((MobilePaymentConsentDelegate) delegate, (MobilePaymentConsentTmm) tmm,
                    (MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder) holder, context, messageId);
        } else {
            ConsentInputTmmDelegate.showInputDialog((ConsentInputTmmDelegate) delegate, context, (ConsentInputResponseTmm) tmm,
                    (ConsentInputTmmDelegate.ConsentInputTmmViewHolder) holder, messageId);
        }
    }
}
