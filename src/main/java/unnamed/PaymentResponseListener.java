package unnamed;

import com.sysabex.entities.Payment.response.CompleteOrderResponse;
import com.sysabex.entities.Payment.response.ConfirmAuthCodeResponse;

/** Hears the payment server's answers to an order's SMS code steps (a failure: onError). */
public interface PaymentResponseListener {
    void onSendAuthCodeResponse(CompleteOrderResponse response);

    void onConfirmAuthCodeResponse(ConfirmAuthCodeResponse response);

    void onError(Throwable throwable);
}
