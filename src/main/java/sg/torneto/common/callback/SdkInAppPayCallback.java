package sg.torneto.common.callback;

/** Told how the host's in-app payment of an order (its transaction id) ended. */
public interface SdkInAppPayCallback {
    void onInAppPay(String order, boolean isSuccess);
}
