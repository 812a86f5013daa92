/*
 * Posts a QueryUserRequestBean to rest/queryuser and emits the parsed QueryUserResponseBean. The
 * key goes in an apikey header, not in Authorization like most services here.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Imos.request.QueryUserRequestBean;
import com.sysabex.entities.Imos.response.QueryUserResponseBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface QueryUserService
{
    @POST("rest/queryuser")
    Observable<QueryUserResponseBean> queryUser(@Header("apikey") String apiKey, @Body QueryUserRequestBean request);

}
