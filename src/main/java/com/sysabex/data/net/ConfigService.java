/*
 * Fetches a ConfigEntity from the file name given as the single path segment, resolved against the
 * base URL.
 */
package com.sysabex.data.net;

import com.sysabex.entities.config.ConfigEntity;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface ConfigService {

	@GET("{fileName}") @Headers("Content-type:application/json") Observable<ConfigEntity> getConfig(
			@Path("fileName") String fileName);
}
