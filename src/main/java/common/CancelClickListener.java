/*
 * Routes one cancel tap to its owner's static handler, choosing the handler by the owner's runtime
 * type. The constructor takes the owner plus an untyped array of extras, and each owner type reads
 * its own slots. The caller must pass them in the expected order and types, or a cast or index
 * fails at tap time. An owner of no listed type makes the tap do nothing.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentInputRmmDelegate;
import com.sysabex.bip.ui.chat.adapter.richmedia.ConsentPaymentRmmDelegate;
import com.sysabex.bip.ui.dialogs.DeleteConversationDialog;

/**
 * A cancel button, told apart by its owner: the delete-conversation dialog (its target fragment is told the deletion
 * was cancelled) and the input and payment consent bubbles (their decline goes out as the answer), and a template in-app purchase offer (declined).
 */
public final class CancelClickListener implements View.OnClickListener {
    private final Object owner;
    /**
     * Extras by owner: the consent input bubble reads [0] as its view holder; the in-app purchase
     * offer reads [0] holder, [1] cursor, [2] context and [3] template model.
     */
    private final Object[] extra;

    public CancelClickListener(Object owner, Object... extra) {
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof DeleteConversationDialog) {
            DeleteConversationDialog.cancelDelete((DeleteConversationDialog) owner);
        } else if (owner instanceof ConsentInputRmmDelegate) {
            ConsentInputRmmDelegate.onCancelClicked((ConsentInputRmmDelegate) owner,
                    (ConsentInputRmmDelegate.ConsentInputRmmViewHolder) extra[0], view);
        } else if (owner instanceof ConsentPaymentRmmDelegate) {
            ConsentPaymentRmmDelegate.onCancelClick((ConsentPaymentRmmDelegate) owner, view);
        } else if (owner instanceof com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate) {
            // The purchase row, its cursor and context go to withServiceState, together with a
            // bind callback built from the same holder, context, model and delegate.
            com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.withServiceState(
                    (com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.InAppPurchaseTmmViewHolder) extra[0],
                    (android.database.Cursor) extra[1], (android.content.Context) extra[2],
                    new com.sysabex.bip.ui.chat.adapter.InAppPurchaseDelegateOnBindView1211(
                            (com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate.InAppPurchaseTmmViewHolder) extra[0],
                            (android.content.Context) extra[2],
                            (com.sysabex.bip.ui.chat.adapter.template.model.types.InAppPurchaseTmm) extra[3],
                            (com.sysabex.bip.ui.chat.adapter.template.delegate.InAppPurchaseDelegate) owner));
        }
    }
}
