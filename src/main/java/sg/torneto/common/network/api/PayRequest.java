package sg.torneto.common.network.api;

import java.util.HashMap;
import java.util.Map;

import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.tgasdk.TgaSdk;

/** The games server's payment calls: a Google payment's (encrypted) result is sent to be checked. */
public final class PayRequest {
    private PayRequest() {
    }

    /** Told whether the server accepted the payment, its answer and its code. */
    public interface PayServerListener {
        void onPayServer(boolean isSucceed, String response, int serverErr);
    }

    /** POST <server>pay/google with the app id and environment as parameters and the encrypted result as the body. */
    public static void googlePayResult(Object tag, String appId, String encryptedResult, String env, PayServerListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("env", env);
        HttpUtil.post(tag, TgaSdk.inst().getServerUrl() + "pay/google", params, encryptedResult, (ok, result, code, msg) -> {
            if (listener != null) listener.onPayServer(ok, result, code);
        });
    }
}
