/*
 * Retrofit interface that sends a log file as the raw body of a blocking PUT.
 */
package com.sysabex.bip.fts;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.mime.TypedFile;

public interface IFtsLogService {

    @PUT("/file/uploadLog")
    Response uploadLog(@Body TypedFile file);
}
