/*
 * Declares a Retrofit REST interface for file uploads. Its methods return results directly instead
 * of taking a callback, so they run synchronously. Two deprecated multipart overloads post to
 * /file/upload and differ only in the optional thumbnail part. uploadWithSwiftFormPost posts a
 * SwiftForm body to a path the caller gives, with transfer headers, and returns the raw Response.
 */
package com.sysabex.bip.fts.tasks.swift;

import com.sysabex.bip.fts.request.SwiftForm;
import com.sysabex.bip.fts.request.UploadRequestBean;
import com.sysabex.entities.Fts.response.UploadResponseBean;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface ISwiftService {
    @Deprecated
    @Multipart
    @POST("/file/upload")
    UploadResponseBean uploadWithFts(@Part("data") UploadRequestBean data, @Part("file") TypedFile file);

    @Deprecated
    @Multipart
    @POST("/file/upload")
    UploadResponseBean uploadWithFts(@Part("data") UploadRequestBean data, @Part("file") TypedFile file, @Part("fileThumbnail") TypedFile fileThumbnail);


    /**
     * With encode = false the path is inserted without URL-encoding, so a value such as a/b keeps
     * its slash and reaches two path segments.
     */
    @POST("/{path}")
    Response uploadWithSwiftFormPost(@Path(value = "path", encode = false) String path, @Header("X-Form-Upload") String xFormUpload,
    								  @Header("x-fts-txnid") String x_fts_txnid, @Header("x-fts-filetype") String x_fts_filetype,
                                      @Header("x-fts-sender") String x_fts_sender, @Body SwiftForm data);
}
