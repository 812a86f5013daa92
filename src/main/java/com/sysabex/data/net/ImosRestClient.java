package com.sysabex.data.net;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import com.sysabex.entities.Imos.request.TxnRequestBean;
import com.sysabex.entities.Imos.response.IsTosRequiredResponseBean;

/**
 * The account server's (IMOS) client as the main screen uses it: the Retrofit api of ImosRestApi's base address,
 * the user's token, and execute (the call, logged under its name).
 */
public class ImosRestClient {
    public static final String TOS_REQUIRED_PATH = "user/istacrequired";

    /** The calls addressed by path. */
    public interface Api {
        @PUT
        Observable<IsTosRequiredResponseBean> isTosRequired(@Url String path, @Header("Authorization") String token, @Body TxnRequestBean request);
    }

    public final ImosRestApi.TokenProvider tokenProvider;
    public final Api api;

    public ImosRestClient(ImosRestApi.TokenProvider tokenProvider, Api api) {
        this.tokenProvider = tokenProvider;
        this.api = api;
    }

    public <T> Observable<T> execute(Observable<T> call, String name, ImosRestApi.RequestType type, Object cache) {
        return call.doOnError(e -> common.Logger.e("ImosRestClient", name + " failed", e));
    }
}
