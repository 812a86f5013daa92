/*
 * Posts a GetThreeDSecureRequestModel to getThreeDSecure with deviceToken as the Authorization
 * header. The parsed response comes back as an RxJava Observable, whereas PaymentService methods
 * return Call.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Payment.model.GetThreeDSecureRequestModel;
import com.sysabex.entities.Payment.model.GetThreeDSecureResponseModel;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface PaymentThreeDSecureService {
    @POST("getThreeDSecure")
    Observable<GetThreeDSecureResponseModel> GetThreeDSecure(@Header("Authorization") String deviceToken, @Body GetThreeDSecureRequestModel request);
}
