/*
 * Retrofit declarations for the authentication gateway. Every call sends the caller's token as the
 * Authorization header, and most add a txnId query parameter. Each returns an RxJava Observable,
 * and the request runs when that Observable is subscribed. The calls list, verify, log out and
 * activate the user's sessions.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Imos.request.TxnRequestBean;
import com.sysabex.entities.Imos.response.UdmResponse;
import com.sysabex.entities.Webip.ApiGwAuthenticateResponse;
import com.sysabex.entities.Webip.ApiGwGetActiveSessionResponse;
import com.sysabex.entities.Webip.ApiGwGetSessionForVerificationResponse;
import com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean;
import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface ApiGwService {

	@GET("authenticate/user/sessions") Observable<ApiGwGetActiveSessionResponse> getActiveSessions(
			@Header("Authorization") String authorizationToken, @Query("txnId") String transactionId);

	@GET("authenticate/user/session/verification") Observable<ApiGwGetSessionForVerificationResponse> getSessionForVerification(
			@Header("Authorization") String authorizationToken, @Query("txnId") String transactionId);


	/**
	 * The bean names the sessions to end and is sent as the request body, so this is POST rather
	 * than DELETE.
	 */
	@POST("authenticate/user/logout") Observable<ResponseBeanWithStatus> logoutUserFromSelectedSessions(
			@Header("Authorization") String authorizationToken, @Body ApiGwLogoutSessionsRequestBean bean,
			@Query("txnId") String transactionId);

	/**
	 * Ends every session at once and needs no body, only token and txnId.
	 */
	@DELETE("authenticate/user/logout/all") Observable<ResponseBeanWithStatus> logoutUserFromAllSessions(
			@Header("Authorization") String authorizationToken, @Query("txnId") String transactionId);

	/**
	 * Same path as authenticateWithKey; this variant sends no publicKey and reads only a status.
	 */
	@GET("authenticate/{sessionId}") Observable<ResponseBeanWithStatus> authenticate(
			@Header("Authorization") String authorizationToken, @Path("sessionId") String sessionId,
			@Query("txnId") String transactionId);

	/**
	 * Differs from authenticate only by the extra "session" path segment.
	 */
	@GET("authenticate/session/{sessionId}") Observable<ResponseBeanWithStatus> activateUserSession(
			@Header("Authorization") String authorizationToken, @Path("sessionId") String sessionId,
			@Query("txnId") String transactionId);

	/**
	 * Pairs a web session (the link's session id) with this phone's public key; the answer carries the web
	 * client's identity key.
	 */
	@GET("authenticate/{sessionId}") Observable<ApiGwAuthenticateResponse> authenticateWithKey(
			@Header("Authorization") String authorizationToken, @Path("sessionId") String sessionId,
			@Query("publicKey") String publicKey, @Query("txnId") String transactionId);

	/** Asks the gateway to verify the user (UDM) for the transaction type. */
	@POST("udm/verify") Observable<UdmResponse> sendUdm(
			@Header("Authorization") String authorizationToken, @Query("txnType") String txnType, @Body TxnRequestBean bean);
}
