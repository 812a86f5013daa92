// Stand-in for OkGo (an HTTP client over OkHttp that no registry here serves): a request being built, then sent
// with OkGo's client; its answer is told to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

public abstract class Request<R extends Request<R>> {
    protected final String url;
    private Object tag;
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        for (Map.Entry<String, String> e : httpHeaders.headersMap.entrySet()) headers.set(e.getKey(), e.getValue());
        return (R) this;
    }

    /** The body to send, or null for none. */
    protected abstract RequestBody body();

    protected abstract String method();

    /**
     * Only onSuccess or onError reaches the callback here; real OkGo also calls the callback's
     * onStart before the request and onFinish after it.
     */
    public void execute(StringCallback callback) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(Object.class, tag)
                .method(method(), body()).build();
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new com.lzy.okgo.model.Response<>(-1, e.getMessage(), null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    String text = r.body() == null ? null : r.body().string();
                    main.post(() -> callback.onSuccess(new com.lzy.okgo.model.Response<>(r.code(), r.message(), text, null)));
                } catch (IOException e) {
                    main.post(() -> callback.onError(new com.lzy.okgo.model.Response<>(-1, e.getMessage(), null, e)));
                }
            }
        });
    }
}
