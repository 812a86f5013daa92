/*
 * Retrofit GET to /search: the five strings become the query parameters client_id, client_secret,
 * v, ll and query, and the parsed FourSquareResponseBean arrives through the Callback.
 */
package com.sysabex.bip.imos;

import com.sysabex.bip.imos.response.foursquareapi.FourSquareResponseBean;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FoursquareService {
	
    @GET("/search")
    void searchNearPOIs(@Query("client_id")String clientId, @Query("client_secret")String clientSecret,
        @Query("v")String version, @Query("ll")String latitudeLongitude, @Query("query")String query,Callback<FourSquareResponseBean> bean);

}
