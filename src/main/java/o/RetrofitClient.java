/*
 * Wraps Retrofit so the app builds it through a builder whose fields are set directly, and reaches
 * services through a dynamic-proxy handler that forwards each call to a Retrofit-created
 * implementation. The flow is to fill RetrofitBuilder, build a client, then pass it to
 * ServiceInvocationHandler.
 */
package o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Retrofit under the app's names: a builder with public slots, and the proxy handler that hands calls to Retrofit's service. */
public final class RetrofitClient {
    public final Retrofit retrofit;

    RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static final class RetrofitBuilder {
        public String baseUrl;
        public Call.Factory callFactory;
        public Executor callbackExecutor;
        public final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        public final List<Converter.Factory> converterFactories = new ArrayList<>();

        public RetrofitBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RetrofitClient build() {
            // baseUrl must be set first, because Retrofit rejects a null or malformed one here.
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            // Slots left unset keep Retrofit's defaults.
            if (callFactory != null) builder.callFactory(callFactory);
            if (callbackExecutor != null) builder.callbackExecutor(callbackExecutor);
            // Factories keep list order, and Retrofit uses the first that can handle a type, so
            // earlier entries win.
            for (CallAdapter.Factory factory : callAdapterFactories) builder.addCallAdapterFactory(factory);
            for (Converter.Factory factory : converterFactories) builder.addConverterFactory(factory);
            return new RetrofitClient(builder.build());
        }
    }

    /** Hands each call of the proxied interface to Retrofit's implementation of it. */
    public static final class ServiceInvocationHandler implements InvocationHandler {
        private final Object service;

        public ServiceInvocationHandler(RetrofitClient client, Class<?> type) {
            // The Retrofit implementation is created once per handler and shared by all its calls.
            this.service = client.retrofit.create(type);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Exceptions thrown by the service arrive wrapped in InvocationTargetException, as
            // reflection reports them.
            return method.invoke(service, args);
        }
    }
}
