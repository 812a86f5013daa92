package sg.torneto.tgasdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.biputil.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import sg.torneto.common.callback.SdkInAppPayCallback;

/**
 * The games SDK's entry: the app's id, payment key and environment on the games server and that server's address
 * (the app's settings tga_app_id, tga_payment_key, tga_env, tga_server_url; no address is fixed), and the host's
 * in-app payments. The host gives no pay-info listener in this build, and the host has no in-app payment service, so
 * an in-app payment asked for is told unpaid (payments stay in force).
 */
public final class TgaSdk {
    private static final TgaSdk INSTANCE = new TgaSdk();

    private final Map<String, SdkInAppPayCallback> inAppCallbacks = new HashMap<>();
    private TgaPayInfoEventListener payInfoEventListener;

    private TgaSdk() {
    }

    public static TgaSdk inst() {
        return INSTANCE;
    }

    public String getAppId() {
        return PreferenceHelper.getString("tga_app_id", "");
    }

    /** The public key (base64) a payment's result is encrypted with for the games server. */
    public String getAppPaymentKey() {
        return PreferenceHelper.getString("tga_payment_key", "");
    }

    public String getEnv() {
        return PreferenceHelper.getString("tga_env", "");
    }

    /** The games server's base address (ends with "/"). */
    public String getServerUrl() {
        return PreferenceHelper.getString("tga_server_url", "");
    }

    public TgaPayInfoEventListener getTgaPayInfoEventListener() {
        return payInfoEventListener;
    }

    public synchronized void addInAppPayCallback(String order, SdkInAppPayCallback callback) {
        inAppCallbacks.put(order, callback);
    }

    public synchronized void removeInAppCallback(String order) {
        inAppCallbacks.remove(order);
    }

    /** The host's in-app payment of the order (its JSON, with "transactionId"): no payment service, so it is told unpaid. */
    public void inAppPay(Activity activity, String orderJson) {
        String order = com.alibaba.fastjson.JSON.parseObject(orderJson).getString("transactionId");
        SdkInAppPayCallback callback;
        synchronized (this) {
            callback = inAppCallbacks.remove(order);
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onInAppPay(order, false));
    }
}
