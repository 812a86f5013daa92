// Stand-in for OkGo (an HTTP client over OkHttp that no registry here serves): the one client the requests go
// through, set up once with the app's OkHttpClient; requests can be cancelled by their tag.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient client = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Answers are never cached: only NO_CACHE is known. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long millis) {
        return this;
    }

    /** How often a request that timed out is tried again: handed to OkHttp's own retry on connection failure. */
    public OkGo setRetryCount(int count) {
        client = client.newBuilder().retryOnConnectionFailure(count > 0).build();
        return this;
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag(Object.class))) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag(Object.class))) call.cancel();
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
