/*
 * Handles wallet commands from the web page for two payment paths: Google Play billing and the bip
 * in-app pay of TgaSdk. Outcomes are reported back through WebCallbackHelper. For google, exec
 * builds one GooglePayManager on first use and registers this object as its listener, and
 * onGooglePayEvent then follows the service check, product query, purchase, server check and
 * consume steps. For bip, exec adds the encrypted msisdn to the order, registers this object under
 * the transaction id and starts inAppPay, and the result comes back in onInAppPay. The pay
 * callback id and the last Google order info are kept in fields between a command and its later
 * events.
 */
package sg.torneto.tgasdk.web.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import sg.torneto.common.bean.WebCommand;
import sg.torneto.common.callback.SdkInAppPayCallback;
import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.common.network.api.PayRequest;
import sg.torneto.common.network.api.bean.SdkPay;
import sg.torneto.common.network.api.bean.SdkPayEncryptResult;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.common.web.plugins.WebPluginBase;
import sg.torneto.tgasdk.TgaSdk;
import sg.torneto.tgasdk.module.pay.DesEncryptUtils;
import sg.torneto.tgasdk.module.pay.google.GooglePayListener;
import sg.torneto.tgasdk.module.pay.google.GooglePayManager;
import sg.torneto.tgasdk.web.WebCallbackHelper;

/**
 * 插件类
 *
 */
public class WebPayPlugin extends WebPluginBase implements GooglePayListener, SdkInAppPayCallback {

    private static final String ACTION_PAY = "pay";
    private static final String ACTION_GET_PAY_INFO = "getPayInfo";
    public static final String CMD = "wallet";
    public static String[] ACTIONS = {ACTION_PAY, ACTION_GET_PAY_INFO};
    private final String TYPE_GOOGLE = "google";
    private final String TYPE_BIP = "bip";
    private String payCallback;
    private GooglePayManager googlePayManager;
    /**
     * Set once the listener is registered, so repeated google commands do not register it again.
     */
    private boolean isAddListener;
    /**
     * Transaction id of the latest bip order; deInit unregisters its in-app callback.
     */
    private String inAppPayOrderNo;
    /**
     * Info from the last google pay command; onGooglePayEvent reads its order to build every
     * result it reports.
     */
    private SdkPay googlePayInfo;

    @Override
    public void deInit() {
        // Releases the Google manager, drops the in-app callback for the last bip order, and
        // closes the HTTP requests that HttpUtil associates with this plugin.
        super.deInit();
        if (null != googlePayManager) {
            googlePayManager.deInit();
        }
        if (!TextUtils.isEmpty(inAppPayOrderNo))
            TgaSdk.inst().removeInAppCallback(inAppPayOrderNo);
        HttpUtil.close(this);
    }

    @Override
    public boolean exec(String cmd, String action, String cb, JSONObject extra) {
        boolean isProcessed = false;
        if (CMD.equals(cmd)) {
            try {
                String type = extra.getString("type");
                Activity act = getActivity();
                // Only pay commands set this. Google and bip results go to the id of the latest
                // pay command.
                if (ACTION_PAY.equals(action)) payCallback = cb;
                if (TYPE_GOOGLE.equals(type)) {
                    // The manager is created and initialised with the current activity only on the
                    // first google command; later commands reuse it.
                    if (null == googlePayManager) {
                        googlePayManager = new GooglePayManager();
                        googlePayManager.init(act);
                    }
                    if (!isAddListener) {
                        googlePayManager.setPayListener(this);
                        isAddListener = true;
                    }
                    if (ACTION_PAY.equals(action)) {
                        // googlePayInfo is replaced on every google pay, even when sku is empty
                        // and no payment starts; a parse failure here throws into the catch below
                        // and is only logged.
                        googlePayInfo = JSON.parseObject(extra.getString("data"), SdkPay.class);
                        googlePayInfo.safeStr();
                        if (!TextUtils.isEmpty(googlePayInfo.sku))
                            googlePayManager.pay(googlePayInfo.sku);
                    }
                } else if (TYPE_BIP.equals(type)) {
                    if (ACTION_PAY.equals(action)) {
                        SdkPay bipInfo = JSON.parseObject(extra.getString("data"), SdkPay.class);
                        bipInfo.safeStr();
                        // Needs both a non-empty order and a registered pay info listener;
                        // otherwise nothing happens and no reply is sent.
                        if (!TextUtils.isEmpty(bipInfo.order) && null != TgaSdk.inst().getTgaPayInfoEventListener()) {
                            String encryptedMsisdn = TgaSdk.inst().getTgaPayInfoEventListener().getEncryptedMsisdn();
                            if (!TextUtils.isEmpty(encryptedMsisdn)) {
                                // The order string is parsed as JSON so the encrypted msisdn can
                                // be added under encryptedmsisdn before the order is passed on.
                                JSONObject oneOrder = JSON.parseObject(bipInfo.order);
                                oneOrder.put("encryptedmsisdn", encryptedMsisdn);
                                inAppPayOrderNo = oneOrder.getString("transactionId");
                                // The callback is registered under transactionId before inAppPay
                                // starts, so onInAppPay can be matched to this plugin.
                                TgaSdk.inst().addInAppPayCallback(inAppPayOrderNo, this);
                                TgaSdk.inst().inAppPay(getActivity(), oneOrder.toJSONString());
                            }
                        }
                    } else if (ACTION_GET_PAY_INFO.equals(action) && null != TgaSdk.inst().getTgaPayInfoEventListener()) {
                        String encryptedMsisdn = TgaSdk.inst().getTgaPayInfoEventListener().getEncryptedMsisdn();
                        // Replies to this command's cb rather than payCallback, because getPayInfo
                        // does not set that field.
                        WebCallbackHelper.payInfoCallback(webView.get(), cb, encryptedMsisdn);
                    }
                }
            } catch (Exception e) {
                SdkLogUtils.e(e.getMessage());
            }
            // Set for every wallet command, including unknown types and commands that threw.
            isProcessed = true;
        }
        return isProcessed;
    }

    @Override
    public WebCommand getWebCommand() {
        return new WebCommand(CMD, ACTIONS);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * 谷歌支付事件
     *
     * @param event
     * @param err
     * @param data  购买时, 此处是谷歌订单号
     * @param extra 查询成功时, 此处是ProductDetails列表, 购买时，此处是谷歌订单的token
     */
    @Override
    public void onGooglePayEvent(int event, int err, Object data, Object extra) {
        // errCode picks the outcome: 0 means stay silent, and any other value is sent to the page
        // as the code while the result object goes to the server. The result starts from
        // googlePayInfo.order with status -1, so a pay command must have run first; otherwise the
        // throw is caught and only logged.
        try {
            int errCode = -1;
            SdkPayEncryptResult paycback = new SdkPayEncryptResult(googlePayInfo.order, -1);
            switch (event) {
                // Event 10 reports the billing service state: err 1 stays silent, and anything
                // else reports -1.
                case 10: {
                    if (err == 1) {
                        errCode = 0;
                    } else {
                        // 服务状态异常, 无法进行后续支付
                        errCode = -1;
                    }
                }
                break;
                // Event 11 is the product query. On success it buys the first returned
                // ProductDetails and stays silent. On failure or an empty result it reports -2.
                case 11: {
                    if (err == 1 && !((List<?>) extra).isEmpty()) {
                        Activity activity = getActivity();
                        if (null != activity) {
                            @SuppressWarnings("unchecked")
                            List<ProductDetails> details = (List<ProductDetails>) extra;
                            // 发起支付
                            googlePayManager.purchase(activity, details.get(0));
                        } else {
                            SdkLogUtils.e("onGooglePayEvent - EVENT_QUERY - S_SUCCESS: activity is null");
                        }
                        // Set to 0 even when no activity is available, so the skipped purchase is
                        // only logged.
                        errCode = 0;
                    } else {
                        // 获取sku失败，无法支付
                        errCode = -2;
                    }
                }
                break;
                case 12: {
                    // Event 12 is the purchase: status 0 with the Google order id and token is
                    // encrypted with the app payment key and sent to the server.
                    paycback.payStatus = 0;
                    paycback.googleOrderId = (String) data;
                    String googleToken = (String) extra;
                    paycback.googleToken = googleToken;
                    // 支付结果交服务器验证，成功则消耗订单，失败则回调错误
                    String result = JSON.toJSONString(paycback);
                    result = DesEncryptUtils.publicEncrypt(result, TgaSdk.inst().getAppPaymentKey());
                    // On server success the purchase is consumed with its token; on failure the
                    // page gets -4. The return skips the shared report below.
                    PayRequest.googlePayResult(this, TgaSdk.inst().getAppId(), result
                            , TgaSdk.inst().getEnv(), new PayRequest.PayServerListener() {
                                @Override
                                public void onPayServer(boolean isSucceed, String response, int serverErr) {
                                    if (isSucceed) {
                                        googlePayManager.consumeAsync(googleToken, true);
                                    } else {
                                        WebCallbackHelper.googlePayCallback(getWebView(), payCallback, TYPE_GOOGLE, -4);
                                    }
                                }
                            });
                    return;
                }
                case 13: {
                    if (err == 1) {
                        // Event 13 is the consume step: success sets status 1 and reports code 1,
                        // and failure reports -3.
                        paycback.payStatus = 1;
                        // 消耗成功
                        errCode = 1;
                    } else {
                        // 消耗失败
                        errCode = -3;
                    }
                }
                break;
                // Unknown events stay silent.
                default:
                    errCode = 0;
                    break;
            }
            // For example, event 11 with an empty list gives -2, passes here and is reported,
            // while event 10 with err 1 gives 0 and stops here.
            if (errCode == 0) return;
            Activity activity = getActivity();
            // Without an activity nothing is reported. The payload is built and encrypted first,
            // code is copied to a final local for the Runnable, and then the page callback and the
            // server report run on the UI thread.
            if (null != activity) {
                final String result = JSON.toJSONString(paycback);
                final String encryptResult = DesEncryptUtils.publicEncrypt(result, TgaSdk.inst().getAppPaymentKey());
                final int code = errCode;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebCallbackHelper.googlePayCallback(getWebView(), payCallback, TYPE_GOOGLE, code);
                        PayRequest.googlePayResult(this, TgaSdk.inst().getAppId(), encryptResult
                                , TgaSdk.inst().getEnv(), null);
                    }
                });
            }
        } catch (Throwable ex) {
            SdkLogUtils.e(ex.getMessage());
        }
    }

    @Override
    public void onInAppPay(String order, boolean isSuccess) {
        if (!TextUtils.isEmpty(order)) {
            WebCallbackHelper.inAppPayCallback(getWebView(), order, payCallback, TYPE_BIP, isSuccess);
        }
    }
}
