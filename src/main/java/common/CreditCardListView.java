package common;

import com.sysabex.entities.Payment.response.DeleteCardResponse;

/** A card list that hears the answers to its delete requests. */
public interface CreditCardListView extends BaseView {
    void onCardDeleted(DeleteCardResponse response);

    void onDeleteFailed();
}
