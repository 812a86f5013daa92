/*
 * Builds JavaScript snippets that call the page's Bridge.Callback functions and hands each one to
 * a WebViewWrapper to run, so native results reach the web page. One-shot replies go through
 * Bridge.Callback.exec with a callback id, an error argument and a result argument, in that order.
 * Event pushes go through execListen with an event name and a payload. Every id or event name
 * passes through jsStr before it is spliced into the script, while payloads come from JsonHelper
 * or from callers as ready-made script text. Each method returns without running anything when the
 * wrapper is null, and in most cases also when the callback id is null.
 */
package sg.torneto.tgasdk.web;

import android.text.TextUtils;

import com.applovin.mediation.MaxError;

import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.common.util.JsonHelper;
import sg.torneto.common.util.SdkUtils;
import sg.torneto.common.web.view.WebViewWrapper;
import sg.torneto.tgasdk.module.ads.IAdsListener;

/**
 * 回调工具类
 *
 */
public class WebCallbackHelper {
    /**
     * Keys and values for the JSON payloads built below; the P_ADS_ACT_* values go under the
     * action key so the page can tell ad events apart.
     */
    private static final String P_LOGIN_TOKEN = "token";
    private static final String P_LOGIN_REFRESH_TOKEN = "refreshToken";
    private static final String P_WSUSER = "wsUser";
    private static final String P_MSISDN = "msisdn";
    private static final String P_PASSWORD = "password";
    private static final String P_ORDER = "order";
    private static final String P_ADS_ACTION = "action";
    private static final String P_ADS_DISPLAY_SHOW = "isDisplay";
    private static final String P_ADS_READY = "isReady";
    private static final String P_ADS_VIDEO_STATE = "state";
    private static final String P_ADS_ACT_USER_REWARD = "userReward";
    private static final String P_ADS_ACT_CLICK = "click";
    private static final String P_ADS_ACT_DISPLAY = "display";
    private static final String P_ADS_ACT_VIDEO = "video";

    /**
     * Replies with the token and refreshToken pair in the result slot and null in the error slot.
     */
    public static void loginCallback(WebViewWrapper wrapper, String cmd, String accessToken, String refreshToken) {
        if (null != wrapper && null != cmd) {
            String data = JsonHelper.convertToStr(P_LOGIN_TOKEN, accessToken, P_LOGIN_REFRESH_TOKEN, refreshToken);
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null,"
                    + data + ")");
        }
    }

    /**
     * In WebPayPlugin the code is 1 after a consumed purchase and -1, -2, -3 or -4 for the failure
     * stages; it always travels in the result slot, never as an error.
     */
    public static void googlePayCallback(WebViewWrapper wrapper, String cmd, String type, int code) {
        if (null != wrapper && null != cmd) {
            String data = JsonHelper.convertToStr("type", type, "code", code);
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null,"
                    + data + ")");
        }
    }

    /**
     * Here cmd is the order number, stored under the order key, while callback is the page's
     * callback id, and both must be non-null. isSuccess becomes 1 or 0, so a failed order sends a
     * result whose isSuccess is 0.
     */
    public static void inAppPayCallback(WebViewWrapper wrapper, String cmd, String callback, String type, boolean isSuccess) {
        if (null != wrapper && null != callback && null != cmd) {
            String data = JsonHelper.convertToStr("type", type, P_ORDER, cmd, "isSuccess", isSuccess ? 1 : 0);
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(callback) + ",null,"
                    + data + ")");
        }
    }

    /**
     * Runs when either cmd or wsUser is non-null, so a null cmd still reaches jsStr, which turns
     * it into the quoted text 'null'.
     */
    public static void payInfoCallback(WebViewWrapper wrapper, String cmd, String wsUser) {
        if (null != wrapper && (null != cmd || null != wsUser)) {
            String data = JsonHelper.convertToStr(P_MSISDN, wsUser, P_WSUSER);
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null,"
                    + data + ")");
        }
    }

    /**
     * Uses execListen rather than exec, so event is a listener name, not a one-shot callback id;
     * the payload is a state field set to online or offline.
     */
    public static void networkState(WebViewWrapper wrapper, String event, boolean online) {
        if (wrapper == null) return;
        wrapper.runJScript("javascript:Bridge.Callback.execListen(" + jsStr(event) + ","
                + JsonHelper.convertToStr("state", online ? "online" : "offline") + ")");
    }

    /**
     * On success both slots are null; on failure an object with code -1 goes in the error slot and
     * the result is null.
     */
    public static void shareCallback(WebViewWrapper wrapper, String cmd, boolean isSuccess) {
        if (null != wrapper && null != cmd) {
            String data = isSuccess ? "null" : JsonHelper.convertToStr("code", -1);
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + "," + data + ",null)");
        }
    }

    /**
     * data is spliced in unquoted, so it must already be valid script text such as JSON; null or
     * empty data becomes the literal null.
     */
    public static void systemCommands(WebViewWrapper wrapper, String cmd, String data) {
        if (null != wrapper && null != cmd) {
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null,"
                    + (TextUtils.isEmpty(data) ? "null" : data) + ")");
        }
    }

    /**
     * Unlike systemCommands, a null jsonData sends nothing at all, and an empty string is spliced
     * in as it is.
     */
    public static void getH5Param(WebViewWrapper wrapper, String cmd, String jsonData) {
        if (null != wrapper && null != cmd && null != jsonData) {
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null," + jsonData + ")");
        }
    }

    /**
     * version is spliced unquoted, like the systemCommands data, so callers must pass script text;
     * null or empty becomes the literal null.
     */
    public static void getVersion(WebViewWrapper wrapper, String cmd, String version) {
        if (null != wrapper && null != cmd) {
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null,"
                    + (TextUtils.isEmpty(version) ? "null" : version) + ")");
        }
    }

    /**
     * Runs even when event is null, which jsStr turns into 'null'; data passes through
     * SdkUtils.safeStr and is not quoted, so it must be script text.
     */
    public static void eventListCallback(WebViewWrapper wrapper, String event, String data) {
        if (null == wrapper) return;
        wrapper.runJScript("javascript:Bridge.Callback.execListen(" + jsStr(event) + ","
                + SdkUtils.safeStr(data) + ")");
        SdkLogUtils.i("eventListCallback event = " + event);
    }

    /**
     * errorData goes in the error slot with a null result, and all three arguments must be
     * non-null.
     */
    public static void errorCallback(WebViewWrapper wrapper, String cmd, String errorData) {
        if (null != wrapper && null != cmd && null != errorData) {
            wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ","
                    + errorData + ",null)");
        }
    }

    /**
     * The log call comes before the null checks, so a reward is logged even when no page can
     * receive it; the result carries the network type and the action userReward.
     */
    public static void adsApplovinUserReward(WebViewWrapper wrapper, String cmd, String type) {
        SdkLogUtils.i("adsApplovinUserReward cb = " + SdkUtils.safeStr(cmd));
        if (null == wrapper || null == cmd) return;
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                P_ADS_ACTION, P_ADS_ACT_USER_REWARD);
        String cmdData = "javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null," + data + ")";
        SdkLogUtils.i("adsApplovinUserReward cb = " + SdkUtils.safeStr(cmd) + " " + cmdData);
        wrapper.runJScript(cmdData);
    }

    /**
     * A null MaxError becomes the literal null in the error slot, and otherwise its code and
     * message fill an object. The result holds type, action display and isDisplay as 1 or 0, so a
     * failed show reports isDisplay 0 next to the error.
     */
    public static void adsApplovinDisplayCallback(WebViewWrapper wrapper,
                                                  String cmd, String type, boolean isDisplay, MaxError error) {
        if (null == wrapper || null == cmd) return;
        String errData = null != error ? JsonHelper.convertToStr("code", error.getCode(), "message",
                SdkUtils.safeStr(error.getMessage())) : "null";
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                P_ADS_ACTION, P_ADS_ACT_DISPLAY, P_ADS_DISPLAY_SHOW, isDisplay ? 1 : 0);
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ","
                + errData + "," + data + ")");
    }

    public static void adsApplovinVideoCallback(WebViewWrapper wrapper,
                                                String cmd, String type, IAdsListener.VideoState state) {
        if (null == wrapper || null == cmd) return;
        // Started maps to 1 and every other VideoState maps to 2, so a null state also gives 2.
        int stateStr = state == IAdsListener.VideoState.Started ? 1 : 2;
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                P_ADS_ACTION, P_ADS_ACT_VIDEO, P_ADS_VIDEO_STATE, stateStr);
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null," + data + ")");
    }

    /**
     * WebAdsPlugin uses this reply for init: the result holds only type, and the error slot is
     * either null or the MaxError's code and message.
     */
    public static void adsApplovinCallback(WebViewWrapper wrapper,
                                           String cmd, String type, MaxError error) {
        if (null == wrapper || null == cmd) return;
        String errData = null != error ? JsonHelper.convertToStr("code", error.getCode(), "message",
                SdkUtils.safeStr(error.getMessage())) : "null";
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type));
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ","
                + errData + "," + data + ")");
    }
    /**
     * WebAdsPlugin passes a null error, so the click reply's error slot is the literal null and
     * the result holds type and action click.
     */
    public static void adsApplovinClickCallback(WebViewWrapper wrapper,
                                           String cmd, String type, MaxError error) {
        if (null == wrapper || null == cmd) return;
        String errData = null != error ? JsonHelper.convertToStr("code", error.getCode(), "message",
                SdkUtils.safeStr(error.getMessage())) : "null";
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                P_ADS_ACTION, P_ADS_ACT_CLICK);
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ","
                + errData + "," + data + ")");
    }

    /**
     * key and value add one extra field. WebAdsPlugin passes "adsType" and the numeric type, so
     * key adsType with value 1 adds adsType 1 next to type; a MaxError fills the error slot.
     */
    public static void adsApplovinLoadCallback(WebViewWrapper wrapper,
                                               String cmd, String type, String key, int value,
                                               MaxError error) {
        if (null == wrapper || null == cmd) return;
        String errData = null != error ? JsonHelper.convertToStr("code", error.getCode(), "message",
                SdkUtils.safeStr(error.getMessage())) : "null";
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                SdkUtils.safeStr(key), value);
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ","
                + errData + "," + data + ")");
    }

    /**
     * Like the load reply, but it adds isReady as 1 or 0 and has no error slot; key is used as it
     * is, without safeStr.
     */
    public static void adsApplovinReady(WebViewWrapper wrapper,
                                        String cmd, String type, String key, int value,
                                        boolean isReady) {
        if (null == wrapper || null == cmd) return;
        String data = JsonHelper.convertToStr("type", SdkUtils.safeStr(type),
                        key, value,
                        P_ADS_READY, isReady ? 1 : 0);
        wrapper.runJScript("javascript:Bridge.Callback.exec(" + jsStr(cmd) + ",null," + data + ")");
    }

    private static String jsStr(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2).append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.append('\'').toString();
    }
}
