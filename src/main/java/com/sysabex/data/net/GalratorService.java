/*
 * Posts a GetCardTokenRequest to getCardToken and emits the parsed GetCardTokenResponse as an
 * RxJava Observable; unlike most services here, it sends no Authorization header.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Galrator.request.GetCardTokenRequest;
import com.sysabex.entities.Galrator.response.GetCardTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface GalratorService
{
    @POST("getCardToken")
    Observable<GetCardTokenResponse> GetCardToken(@Body GetCardTokenRequest getCardTokenRequest);

}
