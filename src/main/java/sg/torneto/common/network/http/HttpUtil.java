/*
 * Wraps OkGo to send GET and POST requests and report each outcome through one callback. init must
 * run first to configure the shared OkGo client; get and post then turn the params map into
 * headers, tag the request so close can cancel it, and on HTTP 200 pass the body to onProcResult.
 * onProcResult parses either the old or the new response format and maps it to ok, payload and
 * code. Every failure path, whether empty URL, non-200 status, parse error or network error, ends
 * in a single onHttpResult call with ok false and one of the HC codes or the HTTP status.
 */
package sg.torneto.common.network.http;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import sg.torneto.common.logs.SdkLogUtils;
import sg.torneto.common.network.api.bean.SdkHttpResult;
import sg.torneto.common.network.api.bean.SdkOldHttpResult;

@SuppressWarnings({"unused", "WeakerAccess"})
public class HttpUtil {
    // Reported when an old-format stateCode is -1 or a new-format code is 401; onProcResult writes
    // the literal -1, which equals this value.
    public final static int HC_TOKEN_OVER = -1;  // 没有权限 错误

    public final static int HC_SERVER_OK = 1;   // 返回有效
    // Sent when the URL is null or empty, before any request is made.
    public final static int HC_ERR_PARAM = -101;
    // Sent for a body that cannot be parsed, an exception thrown inside the success path, or an
    // error OkGo reports.
    public final static int HC_ERR_CONTENT = -102;
    public final static int HC_ERR_SERVER_CODE = -103;
    public final static int HC_ERR_REQUEST = -105;

    // Cancels all requests sharing this tag; since get and post fall back to the URL as the tag,
    // passing the URL cancels untagged requests to it. A null tag does nothing.
    public static void close(Object tag) {
        if (tag != null) OkGo.getInstance().cancelTag(tag);
    }

    public static void closeAll() {
        OkGo.getInstance().cancelAll();
    }

    // ok true means result holds the payload and code is the HTTP status; on failure result is
    // null and code is an HC value, a server code or an HTTP status, and msg is set only when an
    // exception or OkGo error message is present.
    public interface IHttpUtilListener {
        void onHttpResult(boolean ok, String result, int code, String msg);
    }

    // Call once, before any get or post, as OkGo must be initialised before requests are built;
    // every request then gets the interceptor, 12-second read and write timeouts, no cache and one
    // retry.
    public static void init(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new OkGoInterceptor());
        //超时时间设置
        builder.readTimeout(12, TimeUnit.SECONDS);      //全局的读取超时时间
        builder.writeTimeout(12, TimeUnit.SECONDS);     //全局的写入超时时间
        // Requests go direct and ignore any system proxy settings.
        builder.proxy(Proxy.NO_PROXY);
        // https 使用系统默认的证书校验和域名校验

        OkGo.getInstance()
                .init(application)                       //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
                .setCacheTime(-1)      //全局统一缓存时间，永不过期
                .setRetryCount(1)                          //全局统一超时重连次数
        ;

    }

    // Old format: stateCode 1 gives ok with resultInfo, -1 gives code -1, any other value such as
    // 5 is passed on as code 5. New format: success gives ok with data, code 401 becomes -1, any
    // other code such as 500 stays 500. On success the code is the HTTP status, 200. If parsing
    // yields null or throws, the exception goes to the caller's catch, which reports
    // HC_ERR_CONTENT.
    private static void onProcResult(boolean isOld, String text, int code, IHttpUtilListener onListener) {
        if (isOld) {
            SdkOldHttpResult result = JSON.parseObject(text, SdkOldHttpResult.class);
            switch (result.stateCode) {
                case 1:
                    onListener.onHttpResult(true, result.resultInfo, code, null);
                    break;
                case -1:
                    onListener.onHttpResult(false, null, -1, null);
                    break;
                default:
                    onListener.onHttpResult(false, null, result.stateCode, null);
                    break;
            }
        } else {
            SdkHttpResult result = JSON.parseObject(text, SdkHttpResult.class);
            if (result.success) {
                onListener.onHttpResult(true, result.data, code, null);
            } else {
                if (result.code == 401) {
                    onListener.onHttpResult(false, null, -1, null);
                } else {
                    onListener.onHttpResult(false, null, result.code, null);
                }
            }
        }
    }

    // Uses the old response format by default.
    public static void get(Object tag, String sUrl, Map<String, String> params, IHttpUtilListener onListener) {
        get(tag, sUrl, params, true, onListener);
    }

    // Entries in params are sent as HTTP headers, not as query parameters.
    public static void get(Object tag, String sUrl, Map<String, String> params, boolean isOld, IHttpUtilListener onListener) {
        // Without a listener no request is sent, since there is nowhere to report the result.
        if (onListener == null) return;
        if (TextUtils.isEmpty(sUrl)) {
            onListener.onHttpResult(false, null, HC_ERR_PARAM, null);
            return;
        }
        HttpHeaders headers = new HttpHeaders();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        // A null tag is replaced by the URL, so close(sUrl) can still cancel the request.
        OkGo.<String>get(sUrl).tag(tag == null ? sUrl : tag).headers(headers).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> res) {
                try {
                    int resCode = res.code();
                    // Only status 200 is parsed; any other status is reported as a failure with
                    // that status as the code.
                    if (resCode == 200) {
                        String ss = res.body();
                        onProcResult(isOld, ss, resCode, onListener);
                    } else {
                        onListener.onHttpResult(false, null, resCode, null);
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                    SdkLogUtils.e(e.getMessage());
                    onListener.onHttpResult(false, null, HC_ERR_CONTENT, msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    // The try keeps an exception from the listener inside this callback; it is
                    // only logged.
                    onListener.onHttpResult(false, null, HC_ERR_CONTENT, response.message());
                } catch (Exception e) {
                    SdkLogUtils.e(e);
                }
            }
        });
    }

    // Uses the old response format by default.
    public static void post(Object tag, String sUrl, Map<String, String> params, String bodys, IHttpUtilListener onListener) {
        post(tag, sUrl, params, bodys, true, onListener);
    }

    // Headers are built from params as in get, and the body is sent as JSON.
    public static void post(Object tag, String sUrl, Map<String, String> params, String bodys, boolean isOld, IHttpUtilListener onListener) {
        if (onListener == null) return;
        if (TextUtils.isEmpty(sUrl)) {
            onListener.onHttpResult(false, null, HC_ERR_PARAM, null);
            return;
        }
        HttpHeaders headers = new HttpHeaders();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        // A null body is sent as an empty JSON object rather than no body.
        if (bodys == null) bodys = "{}";

        OkGo.<String>post(sUrl).tag(tag == null ? sUrl : tag).headers(headers).upJson(bodys).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> res) {
                try {
                    int resCode = res.code();
                    if (resCode == 200) {
                        String ss = res.body();
                        onProcResult(isOld, ss, resCode, onListener);
                    } else {
                        onListener.onHttpResult(false, null, resCode, null);
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                    SdkLogUtils.e(e.getMessage());
                    onListener.onHttpResult(false, null, HC_ERR_CONTENT, msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    // Logging runs first, so if it throws, for example when no exception is
                    // attached, the listener call below is skipped and only that exception is
                    // logged.
                    SdkLogUtils.e(response.getException().getMessage());
                    onListener.onHttpResult(false, null, HC_ERR_CONTENT, response.message());
                } catch (Exception e) {
                    SdkLogUtils.e(e);
                }
            }
        });
    }

}
