package com.sysabex.bip.imos;

import com.sysabex.bip.imos.request.BroadcastSmsRequestBean;
import com.sysabex.bip.imos.request.RequestCertificateRequestBean;
import com.sysabex.bip.imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.bip.imos.request.SuggestMessageReqBean;
import com.sysabex.bip.imos.request.TxnRequestBean;
import com.sysabex.bip.imos.response.EmptyResponseBean;
import com.sysabex.bip.imos.response.GetAgentResponseBean;
import com.sysabex.bip.imos.response.IsTosRequiredResponseBean;
import com.sysabex.bip.imos.response.RequestCertificateResponseBean;
import com.sysabex.bip.imos.response.SendOtpAuthCodeResponseBean;
import com.sysabex.bip.imos.response.TosApprovalResponseBean;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

/**
 * interface for the Imos requests
 */
public interface IImosService {

    /** send authentication code to IMoS server */
    @PUT("/user/approveotp")
    void verifyOtp(@Body SendOtpAuthCodeRequestBean otpReqBean, Callback<SendOtpAuthCodeResponseBean> callback);

    /** send terms of service approval to IMoS server */
    @PUT("/user/approvetac")
    void sendTOSApproval(@Body TxnRequestBean txnReqBean, Callback<TosApprovalResponseBean> callback);

    /** ask IMoS server whether terms of service approval is required */
    @PUT("/user/istacrequired")
    IsTosRequiredResponseBean isTosRequired(@Body TxnRequestBean txnReqBean);

    /** request certificate from IMoS server */
    @PUT("/user/requestcert")
    RequestCertificateResponseBean requestCertificate(@Body RequestCertificateRequestBean csrReqBean);

    /** request agent from IMoS server */
    @PUT("/user/getagent")
    void getAgent(@Body TxnRequestBean txnReqBean, Callback<GetAgentResponseBean> callback);

    /** suggestion to friends over sms or email */
    @PUT("/message/suggest")
    void suggest(@Body SuggestMessageReqBean suggestReqBean, Callback<EmptyResponseBean> callback);

    /** Send broadcast sms */
    @PUT("/message/sendbrmessage")
    void sendBroadcast(@Body BroadcastSmsRequestBean sendBulkSmsRequestBean, Callback<EmptyResponseBean> callback);

}
