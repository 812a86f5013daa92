/*
 * Retrofit interface for the file service: a multipart upload of a file with its thumbnail and
 * metadata, deletion by file URL, and a wallpaper lookup. Each method returns void, and Retrofit
 * passes the parsed reply or the error to the given Callback.
 */
package com.sysabex.bip.fts;

import com.sysabex.bip.fts.request.FileRequestBean;
import com.sysabex.bip.fts.request.UploadRequestBean;
import com.sysabex.entities.Fts.response.UploadResponseBean;
import com.sysabex.entities.Fts.response.WallpaperResponseBean;
import com.sysabex.bip.imos.response.EmptyResponseBean;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface IFtsService {

    /**
     * The request bean goes in the "data" part, beside the two file parts.
     */
    @Multipart
    @POST("/file/upload")
    void upload(@Part("data") UploadRequestBean uploadRequestBean, @Part("file") TypedFile file, @Part("fileThumbnail") TypedFile fileThumbnail, Callback<UploadResponseBean> uploadResponseBeanCallback);

    @PUT("/file/delete")
    void delete(@Body FileRequestBean deleteRequestBean, Callback<EmptyResponseBean> emptyResponseBeanCallback);

    @GET("/file/wallpaper")
    void wallpaper(Callback<WallpaperResponseBean> wallpaperResponseBeanCallback);
}
