/*
 * Two registration calls, each taking the Authorization header and a request bean as body: first
 * create the registration, then confirm it with the one-time code.
 */
package com.sysabex.data.net;

import com.sysabex.bip.imos.request.CreateRequestBean;
import com.sysabex.entities.Imos.request.OtpRequestBean;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;
import com.sysabex.entities.Imos.response.SendOtpAuthCodeResponseBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import io.reactivex.Observable;

public interface ImosPlainService {

	/**
	 * Returns SendAuthCodeResponseBean, the answer to the create step.
	 */
	@POST("register/create") Observable<SendAuthCodeResponseBean> registerUser(
			@Header("Authorization") String authorizationToken, @Body CreateRequestBean requestBean);

	/**
	 * PUT rather than POST; the OtpRequestBean carries the code being confirmed.
	 */
	@PUT("register/registerotp") Observable<SendOtpAuthCodeResponseBean> registerOtp(
			@Header("Authorization") String authorizationToken, @Body OtpRequestBean otpRequestBean);
}
