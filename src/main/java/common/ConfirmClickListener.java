package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentInputRmmDelegate;
import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentPaymentRmmDelegate;

/**
 * The confirm button of a consent bubble: the input consent's typed code goes out as the answer; the payment
 * consent opens the payment.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    private final Object delegate;
    private final ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder;

    public ConfirmClickListener(ConsentInputRmmDelegate delegate, ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    public ConfirmClickListener(ConsentPaymentRmmDelegate delegate) {
        this.delegate = delegate;
        this.holder = null;
    }

    @Override
    public void onClick(View view) {
        if (delegate instanceof ConsentPaymentRmmDelegate) {
            ConsentPaymentRmmDelegate.onConfirmClick((ConsentPaymentRmmDelegate) delegate, view);
        } else {
            ConsentInputRmmDelegate.onConfirmClicked((ConsentInputRmmDelegate) delegate, holder, view);
        }
    }
}
