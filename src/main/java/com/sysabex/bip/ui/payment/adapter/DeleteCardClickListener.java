/*
 * Handles the delete button of a card row in two steps. A click builds and shows a confirmation
 * dialog, which is kept on the adapter. Confirming it sends a delete request for this card through
 * the adapter's presenter, and the result reaches the adapter, which the use case holds as its
 * view.
 */
package com.sysabex.bip.ui.payment.adapter;

import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.DeleteCardRequest;

import common.ConfirmDialog;
import common.PaymentPresenter;

final class DeleteCardClickListener implements View.OnClickListener, ConfirmDialog.Listener {
    private AdapterRecylerViewCreditCard adapter;
    private CreditCard card;

    DeleteCardClickListener(final AdapterRecylerViewCreditCard adapter, final CreditCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public final void onClick(final View view) {
        adapter.dialog = new ConfirmDialog(adapter.activity, adapter.activity.getResources().getString(R.string.app_name), adapter.activity.getResources().getString(R.string.payment_are_you_sure_to_delete_card), false, this, null);
        final ConfirmDialog dialog = adapter.dialog;
        // The dialog is shown only when its activity is absent or not finishing, so no window is
        // shown for an activity that is closing.
        if (dialog.activity == null || !dialog.activity.isFinishing()) {
            dialog.alertDialog.show();
        }
    }

    @Override
    public final void onConfirm(final ConfirmDialog dialog) {
        final DeleteCardRequest deleteCardRequest = new DeleteCardRequest();
        // Only the card id goes into the request.
        deleteCardRequest.setCardId(card.getCardId());
        final PaymentPresenter paymentPresenter = adapter.paymentPresenter;
        paymentPresenter.deleteCardUseCase.request = deleteCardRequest;
        paymentPresenter.deleteCardUseCase.execute(new PaymentPresenter.DeleteCardCallback(paymentPresenter, paymentPresenter.deleteCardUseCase.view));
        // Dismissed under the same guard that was used when showing it.
        if (dialog.activity == null || !dialog.activity.isFinishing()) {
            dialog.alertDialog.dismiss();
        }
    }
}
