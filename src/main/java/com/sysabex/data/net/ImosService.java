/*
 * Declares the Retrofit endpoints of the Imos server, each sending one request bean as the body
 * and the caller's authKey as the Authorization header. Every method returns an RxJava 2
 * Observable, so nothing is sent until a subscriber arrives. An HTTP error status reaches the
 * subscriber through onError, except in sendTargetedPnAnalytics, whose Response wrapper carries
 * any status as an item. Endpoints mix PUT and POST, and several share the same request or
 * response bean.
 */
package com.sysabex.data.net;

import com.sysabex.entities.imos.request.BroadcastSmsRequestBean;
import com.sysabex.bip.imos.request.CreateRequestBean;
import com.sysabex.entities.Imos.request.DeactivateAccountRequestBean;
import com.sysabex.entities.Imos.request.OsConfRequest;
import com.sysabex.entities.Imos.request.OtpRequestBean;
import com.sysabex.bip.imos.request.PushConfigRequestBean;
import com.sysabex.entities.Imos.request.RequestCertificateRequestBean;
import com.sysabex.bip.imos.request.SendAuthCodeRequestBean;
import com.sysabex.entities.imos.request.SendMmsRequestBean;
import com.sysabex.entities.Imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.entities.imos.request.SendSmsRequestBean;
import com.sysabex.entities.imos.request.SuggestMessageReqBean;
import com.sysabex.entities.Imos.request.TargetedPNAnalyticsRequestBean;
import com.sysabex.entities.Imos.request.TxnRequestBean;
import com.sysabex.entities.Imos.response.GetAgentResponseBean;
import com.sysabex.entities.Imos.response.IsTosRequiredResponseBean;
import com.sysabex.entities.Imos.response.OsConfSyncResponseBean;
import com.sysabex.entities.Imos.response.PushConfigResponseBean;
import com.sysabex.entities.Imos.response.RequestCertificateResponseBean;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;
import com.sysabex.entities.Imos.response.TosApprovalResponseBean;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import com.sysabex.entities.Imos.response.ImosBaseResponse;
import io.reactivex.Observable;

public interface ImosService
{

    /**
     * This sends the same PUT to user/requestosconf as requestOsConfigSync. The two differ only in
     * the type the response body is converted into, not in how or on which thread the call runs.
     */
    @PUT("user/requestosconf")
    Observable<ImosBaseResponse> requestOsConfigAsync(@Header("Authorization") String authKey, @Body OsConfRequest request);

    /**
     * Use this variant when the caller needs the configuration from the response rather than a
     * ImosBaseResponse.
     */
    @PUT("user/requestosconf")
    Observable<OsConfSyncResponseBean> requestOsConfigSync(@Header("Authorization") String authKey, @Body OsConfRequest request);

    /**
     * Registration, sendAuthCode and sendAuthCodeByCall all answer with SendAuthCodeResponseBean,
     * so changing that bean changes all three responses.
     */
    @POST("register/create")
    Observable<SendAuthCodeResponseBean> registerUser(@Header("Authorization") String authKey, @Body CreateRequestBean request);

    /**
     * Requesting an OTP is a POST, while approving it through verifyOtp is a PUT. The verb is part
     * of the route, so copying an annotation from a neighbouring method changes what the server
     * receives.
     */
    @POST("user/requestotp")
    Observable<ImosBaseResponse> requestOtp(@Header("Authorization") String authKey, @Body OtpRequestBean request);

    @PUT("user/approveotp")
    Observable<ImosBaseResponse> verifyOtp(@Header("Authorization") String authKey, @Body SendOtpAuthCodeRequestBean request);

    @PUT("user/requestcert")
    Observable<RequestCertificateResponseBean> requestCertificate(@Header("Authorization") String authKey, @Body RequestCertificateRequestBean request);

    @PUT("message/sendbrmessage")
    Observable<ImosBaseResponse> sendBroadcast(@Header("Authorization") String authKey, @Body BroadcastSmsRequestBean request);

    @PUT("message/sendsms")
    Observable<ImosBaseResponse> sendSms(@Header("Authorization") String authKey, @Body SendSmsRequestBean request);

    @PUT("message/sendmms")
    Observable<ImosBaseResponse> sendMms(@Header("Authorization") String authKey, @Body SendMmsRequestBean request);

    @PUT("message/suggest")
    Observable<ImosBaseResponse> suggest(@Header("Authorization") String authKey, @Body SuggestMessageReqBean request);

    /**
     * isTosRequired, sendTOSApproval and getAgent all send a TxnRequestBean, each to its own path
     * and with its own response type.
     */
    @PUT("user/istacrequired")
    Observable<IsTosRequiredResponseBean> isTosRequired(@Header("Authorization") String authKey, @Body TxnRequestBean request);

    @PUT("user/approvetac")
    Observable<TosApprovalResponseBean> sendTOSApproval(@Header("Authorization") String authKey, @Body TxnRequestBean request);

    @PUT("user/deactivate")
    Observable<ImosBaseResponse> deactivateAccount(@Header("Authorization") String authKey, @Body DeactivateAccountRequestBean request);

    @PUT("user/pushconfig")
    Observable<PushConfigResponseBean> pushConfig(@Header("Authorization") String authKey, @Body PushConfigRequestBean request);

    @PUT("user/getagent")
    Observable<GetAgentResponseBean> getAgent(@Header("Authorization") String authKey, @Body TxnRequestBean request);

    /**
     * The Response<Void> wrapper gives the caller the status code and headers for any HTTP status
     * and discards the body. Only a failure to complete the request reaches onError.
     */
    @PUT("gpns/rest/gpnfeedback")
    Observable<Response<Void>> sendTargetedPnAnalytics(@Header("Authorization") String authKey, @Body TargetedPNAnalyticsRequestBean request);

    @PUT("register/sendauthcode")
    Observable<SendAuthCodeResponseBean> sendAuthCode(@Header("Authorization") String authKey, @Body SendAuthCodeRequestBean request);

    /**
     * This takes the same request bean as sendAuthCode, but it is a POST to register/requestivrsms
     * instead of a PUT to register/sendauthcode.
     */
    @POST("register/requestivrsms")
    Observable<SendAuthCodeResponseBean> sendAuthCodeByCall(@Header("Authorization") String authKey, @Body SendAuthCodeRequestBean request);
}
