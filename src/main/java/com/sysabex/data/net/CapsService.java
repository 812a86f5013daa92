/*
 * Fetches a CapsEntity from a path taken whole from the argument and resolved against the base
 * URL; because @Path encodes slashes, the value must be one segment.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Caps.CapsEntity;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface CapsService {

	@GET("{country_end_point}") @Headers("Content-type:application/json") Observable<CapsEntity> getCaps(
			@Path("country_end_point") String endPoint);
}
