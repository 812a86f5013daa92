/*
 * Posts a TargetedPNAnalyticsRequestBean as the body to rest/gpnfeedback with the caller's
 * Authorization header and returns the raw response body for the caller to read.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Imos.request.TargetedPNAnalyticsRequestBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface GpnsService {

	@POST("rest/gpnfeedback") @Headers("Content-type:application/json") Observable<ResponseBody> gpnFeedBack(
			@Header("Authorization") String authorizationToken,
			@Body TargetedPNAnalyticsRequestBean requestBean);
}
