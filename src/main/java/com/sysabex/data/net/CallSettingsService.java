package com.sysabex.data.net;

import com.sysabex.entities.settings.model.CallSettingsRequestModel;
import com.sysabex.entities.settings.model.CallSettingsResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The call settings server; the address of the call is given with it (CallSettingsRestApi.SERVICE_URL). */
public interface CallSettingsService {
    @POST
    Observable<CallSettingsResponse> getCallSettings(@Url String url, @Header("Authorization") String authKey,
                                                     @Body CallSettingsRequestModel callSettingsRequest);

    /** Changes the settings the request lists; answers with the settings as they now stand. */
    @POST
    Observable<CallSettingsResponse> updateCallSettings(@Url String url, @Header("Authorization") String authKey,
                                                        @Body CallSettingsRequestModel callSettingsRequest);
}
