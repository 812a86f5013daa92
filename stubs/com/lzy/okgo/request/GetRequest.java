// Stand-in for OkGo (an HTTP client over OkHttp that no registry here serves): a GET.
package com.lzy.okgo.request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody body() {
        return null;
    }

    @Override
    protected String method() {
        return "GET";
    }
}
