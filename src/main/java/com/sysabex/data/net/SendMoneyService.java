/*
 * Declares POST endpoints for money transfers, their 3D Secure sessions and SMS OTPs, and Galrator
 * card generation. A request runs through execute() or enqueue(), and an HTTP error status comes
 * back as an unsuccessful Response rather than an exception. Transfers and card generation are
 * each split into an init endpoint and a complete endpoint. 3D Secure is split into one call that
 * obtains a session id and one that fetches its result.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Galrator.request.CompleteGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.response.CompleteGenerateGalratorCardResp;
import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;
import com.sysabex.entities.SendMoney.RequestModel.CompleteTransfer.CompleteTransferRequest;
import com.sysabex.entities.SendMoney.RequestModel.GetCards.GetCardsRequest;
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionIDRequest;
import com.sysabex.entities.SendMoney.RequestModel.P2pThreedSecure.GetThreedSessionResultReq;
import com.sysabex.entities.SendMoney.RequestModel.SmsOtp.SmsOtpRequest;
import com.sysabex.entities.SendMoney.RequestModel.initTransfer.InitTransferRequest;
import com.sysabex.entities.SendMoney.ResponseModel.CompleteTransfer.CompleteTransferResponse;
import com.sysabex.entities.SendMoney.ResponseModel.GetCards.GetCardsResponse;
import com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure.GetThreedSessionIDResp;
import com.sysabex.entities.SendMoney.ResponseModel.P2pThreedSecure.GetThreedSessionResultResp;
import com.sysabex.entities.SendMoney.ResponseModel.SmsOtp.SmsOtpResponse;
import com.sysabex.entities.SendMoney.ResponseModel.moneyTransfer.MoneyTransferResponse;
import com.sysabex.entities.SendMoney.ResponseModel.transferAmount.TransferAmountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * galratorAuthKey is sent as the Authorization header. Every call returns a single-use Call.
 */
public interface SendMoneyService
{
    /**
     * The Java method is named moneyTransfer, but the path is initTransfer and the response type
     * is MoneyTransferResponse.
     */
    @POST("initTransfer")
    Call<MoneyTransferResponse> moneyTransfer(@Header("Authorization") String galratorAuthKey, @Body InitTransferRequest moneyTransferRequest);

    /**
     * This is the only method here without a body: the request carries just the Authorization
     * header.
     */
    @POST("getTransferAmounts")
    Call<TransferAmountResponse> getTransferAmounts (@Header("Authorization") String galratorAuthKey);

    /**
     * The static header overrides the content type the body converter would otherwise set, and no
     * other method in this interface declares it.
     */
    @Headers("Content-type:application/json")
    @POST("getCards")
    Call<GetCardsResponse> getCards(@Header("Authorization") String galratorAuthKey, @Body GetCardsRequest getCardsRequest);

    @POST("getThreedSessionId")
    Call<GetThreedSessionIDResp> getThreedSessionId(@Header("Authorization") String galratorAuthKey, @Body GetThreedSessionIDRequest getThreedSessionIDRequest);

    /**
     * This takes a GetThreedSessionResultReq, a different bean from the one getThreedSessionId
     * takes.
     */
    @POST("getThreedSessionResult")
    Call<GetThreedSessionResultResp> getThreedSessionResult(@Header("Authorization") String galratorAuthKey, @Body GetThreedSessionResultReq getThreedSessionResultReq);

    @POST("completeTransfer")
    Call<CompleteTransferResponse> completeTransfer(@Header("Authorization") String galratorAuthKey, @Body CompleteTransferRequest completeTransferRequest);

    @POST("smsOtp")
    Call<SmsOtpResponse> smsOtp(@Header("Authorization") String galratorAuthKey, @Body SmsOtpRequest moneyTransferRequest);

    @POST("initGenerateGalratorCard")
    Call<InitGenerateGalratorCardResp> initGenerateGalratorCard(@Header("Authorization") String galratorAuthKey, @Body InitGenerateGalratorCardReq initGenerateGalratorCardReq);

    @POST("completeGenerateGalratorCard")
    Call<CompleteGenerateGalratorCardResp> completeGenerateGalratorCard(@Header("Authorization") String galratorAuthKey, @Body CompleteGenerateGalratorCardReq request);

}
