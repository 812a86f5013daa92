/*
 * Declares three POST endpoints for multiparty calls, each sending authKey as the Authorization
 * header with a JSON body. getGroupInfo and getToken emit only the parsed body, while
 * sendHeartBeat emits the whole Response.
 */
package com.sysabex.data.net;

import com.sysabex.entities.MultipartyCall.request.GetGroupInfoRequest;
import com.sysabex.entities.MultipartyCall.request.GetTokenRequest;
import com.sysabex.entities.MultipartyCall.request.SendHeartBeatRequest;
import com.sysabex.entities.MultipartyCall.response.GetGroupInfoResponse;
import com.sysabex.entities.MultipartyCall.response.GetTokenResponse;
import com.sysabex.entities.MultipartyCall.response.SendHeartBeatResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface MultipartyCallService
{
    /**
     * Interface fields are implicitly public static final, so EMPTY is a shared constant and never
     * part of a request.
     */
    final String EMPTY = "";

    @POST("getgroupinfo")
    Observable<GetGroupInfoResponse> getGroupInfo(@Header("Authorization") String authKey, @Body GetGroupInfoRequest groupInfoRequest);

    @POST("gettoken")
    Observable<GetTokenResponse> getToken(@Header("Authorization") String authKey, @Body GetTokenRequest getTokenRequest);

    /**
     * The Response wrapper lets a caller receive a non-2xx heartbeat reply as an item with a
     * status code instead of as an error.
     */
    @POST("sendheartbeat")
    Observable<Response<SendHeartBeatResponse>> sendHeartBeat(@Header("Authorization") String authKey, @Body SendHeartBeatRequest sendHeartBeatRequest);

}
