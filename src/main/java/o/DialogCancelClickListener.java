/*
 * Holds the consent delegate, the row's view holder, a context, the message id and the response
 * model given at construction, and on a click hands all five to the static
 * ConsentInputTmmDelegate.cancelInput, keeping no other state.
 */
package o;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm;

/** The input consent popup's cancel: the consent goes out declined. */
public final class DialogCancelClickListener implements View.OnClickListener {
    private final ConsentInputTmmDelegate delegate;
    private final ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder;
    private final Context context;
    private final String messageId;
    private final ConsentInputResponseTmm tmm;

    /**
     * Values are stored unchecked, so a null passed here reaches cancelInput as null.
     */
    public DialogCancelClickListener(ConsentInputTmmDelegate delegate, ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder,
                                     Context context, String messageId, ConsentInputResponseTmm tmm) {
        this.delegate = delegate;
        this.holder = holder;
        this.context = context;
        this.messageId = messageId;
        this.tmm = tmm;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not passed on; the delegate instance goes in as the static call's
        // first argument.
        ConsentInputTmmDelegate.cancelInput(delegate, holder, context, messageId, tmm);
    }
}
