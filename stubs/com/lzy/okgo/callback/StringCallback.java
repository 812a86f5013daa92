// Stand-in for OkGo (an HTTP client over OkHttp that no registry here serves): a request's answer as text, told on the
// main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    /** The server answered (any HTTP status). */
    public abstract void onSuccess(Response<String> response);

    /** The request failed before an answer (no connection, cancelled ...). */
    public void onError(Response<String> response) {
    }
}
