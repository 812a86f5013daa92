/*
 * Declares a Retrofit interface whose methods Retrofit turns into HTTP calls: two multipart POST
 * uploads and one streaming GET download. Both uploads send the same four headers and the same
 * five form fields (redirect, max_file_size, max_file_count, expires, signature) ahead of the
 * file. The second upload differs only by an extra thumbnail part after the file. Each method
 * returns a Call that has not run yet, so the caller decides whether to execute it synchronously
 * or enqueue it.
 */
package com.sysabex.data.net.fts;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Swift and Swift for thumbnail service
 */
public interface SwiftService {
    /**
     * The path is substituted with encoded = true, so slashes and escapes in it are kept as given
     * rather than percent-encoded. Parts are written in parameter order, so the form fields always
     * precede the file.
     */
    @Multipart
    @POST("/{path}")
    Call<ResponseBody> uploadWithSwiftFormPost(@Path(value = "path", encoded = true) String path,
                                              @Header("X-Form-Upload") String xFormUpload,
                                              @Header("x-fts-txnid") String xFtsTxnid,
                                              @Header("x-fts-filetype") String xFtsFileType,
                                              @Header("x-fts-sender") String xFtsSender,

                                              @Part("redirect") RequestBody redirect,
                                              @Part("max_file_size") RequestBody maxFileSize,
                                              @Part("max_file_count") RequestBody maxFileCount,
                                              @Part("expires") RequestBody expires,
                                              @Part("signature") RequestBody signature,

                                              @Part(encoding = "binary") MultipartBody.Part file);

    /**
     * Same request as the single upload, with the thumbnail part appended after the main file
     * part.
     */
    @Multipart
    @POST("/{path}")
    Call<ResponseBody> uploadWithSwiftWithThumbFormPost(@Path(value = "path", encoded = true) String path,
                                                       @Header("X-Form-Upload") String xFormUpload,
                                                       @Header("x-fts-txnid") String xFtsTxnid,
                                                       @Header("x-fts-filetype") String xFtsFileType,
                                                       @Header("x-fts-sender") String xFtsSender,

                                                       @Part("redirect") RequestBody redirect,
                                                       @Part("max_file_size") RequestBody maxFileSize,
                                                       @Part("max_file_count") RequestBody maxFileCount,
                                                       @Part("expires") RequestBody expires,
                                                       @Part("signature") RequestBody signature,

                                                       @Part MultipartBody.Part file,
                                                       @Part MultipartBody.Part thumb);


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

}
