/*
 * Declares endpoints to read and change net2app settings and call settings, each sending authKey
 * as Authorization and returning an RxJava Observable.
 */
package com.sysabex.data.net;

import com.sysabex.entities.settings.SettingsEntity;
import com.sysabex.entities.settings.model.CallSettingsRequestModel;
import com.sysabex.entities.settings.model.CallSettingsResponse;
import com.sysabex.entities.settings.model.SettingsSelectionRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface SettingsService
{
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segments of the base URL.
     */
    @GET("/net2app/rest/getnet2app")
    Observable<SettingsEntity> getNetToApp(@Header("Authorization") String authKey);

    @POST("/net2app/rest/setnet2app")
    @Headers("Content-type:application/json")
    Observable<SettingsEntity> setNetToApp(@Header("Authorization") String authKey, @Body SettingsSelectionRequest selectionRequest);

    /**
     * Reading and writing call settings both POST the same request model and return the same
     * response type.
     */
    @POST("/callsettings/rest/getcallsettings")
    Observable<CallSettingsResponse> getCallSettings(@Header("Authorization") String authKey, @Body CallSettingsRequestModel callSettingsRequest);

    @POST("/callsettings/rest/setcallsettings")
    Observable<CallSettingsResponse> setCallSettings(@Header("Authorization") String authKey, @Body CallSettingsRequestModel callSettingsRequest);

}
