package sg.torneto.common.network.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import sg.torneto.common.logs.SdkLogUtils;

/** The SDK's HTTP client's interceptor: each request goes on unchanged, and its address and answer are logged. */
public class OkGoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        SdkLogUtils.i("http " + chain.request().method() + " " + chain.request().url() + " -> " + response.code());
        return response;
    }
}
