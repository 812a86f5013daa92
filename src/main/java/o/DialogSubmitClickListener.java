/*
 * Captures the consent delegate, the row's view holder, a context, the message id, the response
 * model and the input field when built, and on a click passes all six to the static
 * ConsentInputTmmDelegate.submitInput.
 */
package o;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.ConsentInputResponseTmm;

/** The input consent popup's submit: the typed code goes out as the confirmed answer. */
public final class DialogSubmitClickListener implements View.OnClickListener {
    private final ConsentInputTmmDelegate delegate;
    private final ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder;
    private final Context context;
    private final String messageId;
    private final ConsentInputResponseTmm tmm;
    /**
     * Only the EditText is kept, not its text; nothing is read from it here, so submitInput
     * receives the field as it stands at click time, not at construction.
     */
    private final EditText field;

    public DialogSubmitClickListener(ConsentInputTmmDelegate delegate, ConsentInputTmmDelegate.ConsentInputTmmViewHolder holder,
                                     Context context, String messageId, ConsentInputResponseTmm tmm, EditText field) {
        this.delegate = delegate;
        this.holder = holder;
        this.context = context;
        this.messageId = messageId;
        this.tmm = tmm;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        ConsentInputTmmDelegate.submitInput(delegate, holder, context, messageId, tmm, field);
    }
}
