/*
 * Holds the consent bubble's delegate, view holder, template model, context and message id until
 * the settings popup answers. It then passes all of them, with the cancelled flag, to the
 * delegate's static applyConsentState. The fields are fixed at construction, so a later result
 * still targets the bubble that opened the popup.
 */
package common;

import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.template.delegate.MobilePaymentConsentDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MobilePaymentConsentTmm;

/** The mobile payment settings popup's answer: turned on, the consent goes on; closed, it is declined. */
public final class MobilePaymentSettingsCallback {
    private final MobilePaymentConsentDelegate delegate;
    private final MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder;
    private final MobilePaymentConsentTmm tmm;
    private final Context context;
    private final String messageId;

    public MobilePaymentSettingsCallback(MobilePaymentConsentDelegate delegate, MobilePaymentConsentDelegate.MobilepaymentConsentTmmViewHolder holder,
                                         MobilePaymentConsentTmm tmm, Context context, String messageId) {
        this.delegate = delegate;
        this.holder = holder;
        this.tmm = tmm;
        this.context = context;
        this.messageId = messageId;
    }

    /**
     * cancelled true means the popup was closed; false means the setting was turned on.
     */
    public void onResult(boolean cancelled) {
        MobilePaymentConsentDelegate.applyConsentState(delegate, holder, tmm, context, messageId, cancelled);
    }
}
