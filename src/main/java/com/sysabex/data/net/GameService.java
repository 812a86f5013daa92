/*
 * Requests the game list as a list of responses; the leading "/" makes the path start at the host
 * root rather than under the base URL path, and each argument becomes a lowercase query parameter.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Game.response.GameListResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface GameService {

	@GET("/bipgaming/gamelist?") @Headers("Content-Type: text/xml; charset=utf-8") Observable<List<GameListResponse>> getGameList(
			@Query("appversion") String appVersion, @Query("msisdn") String msisdn, @Query("ostype") String osType,
			@Query("osversion") String osVersion, @Query("txnid") String transactionId, @Query("zone") String zone);
}
