/*
 * Declares Webip group-link endpoints to create, revoke, and join with a code. All are GETs that
 * send authKey as Authorization and percent-encode the jid or code into the path.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;
import com.sysabex.entities.Webip.groupLink.GroupLinkResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface WebipService {
    /**
     * Creating returns GroupLinkResponse, while revoking and joining return only
     * BaseWebipResponse.
     */
    @GET("group/link/{groupJid}")
    Observable<GroupLinkResponse> createGroupLink(@Header("Authorization") String authKey, @Path("groupJid") String groupJid);

    @GET("group/link/revoke/{groupJid}")
    Observable<BaseWebipResponse> revokeGroupLink(@Header("Authorization") String authKey, @Path("groupJid") String groupJid);

    @GET("group/join/{code}")
    Observable<BaseWebipResponse> joinGroupWithCode(@Header("Authorization") String authKey, @Path("code") String code);
}
