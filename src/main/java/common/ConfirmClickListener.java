package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentInputRmmDelegate;
import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentPaymentRmmDelegate;

/**
 * The confirm button of a consent bubble: the input consent's typed code goes out as the answer; the payment
 * consent opens the payment; a template in-app purchase offer is bought (once its service state allows it).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    private final Object delegate;
    private final ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder;
    private final Object[] offer;

    public ConfirmClickListener(ConsentInputRmmDelegate delegate, ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
        this.offer = null;
    }

    public ConfirmClickListener(ConsentPaymentRmmDelegate delegate) {
        this.delegate = delegate;
        this.holder = null;
        this.offer = null;
    }

    /** A template in-app purchase offer's confirm (its holder, its message's cursor, the context and the offer). */
    public ConfirmClickListener(com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate delegate,
                                com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.InAppPurchaseTmmViewHolder holder,
                                android.database.Cursor cursor, android.content.Context context,
                                com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm item) {
        this.delegate = delegate;
        this.holder = null;
        this.offer = new Object[]{holder, cursor, context, item};
    }

    @Override
    public void onClick(View view) {
        if (offer != null) {
            com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.withServiceState(
                    (com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.InAppPurchaseTmmViewHolder) offer[0],
                    (android.database.Cursor) offer[1], (android.content.Context) offer[2],
                    new com.sysabex.bip.ui.chat.adapter.InAppPurchaseDelegateOnBindView1111((android.content.Context) offer[2],
                            (com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm) offer[3],
                            (com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate) delegate));
        } else if (delegate instanceof ConsentPaymentRmmDelegate) {
            ConsentPaymentRmmDelegate.onConfirmClick((ConsentPaymentRmmDelegate) delegate, view);
        } else {
            ConsentInputRmmDelegate.onConfirmClicked((ConsentInputRmmDelegate) delegate, holder, view);
        }
    }
}
