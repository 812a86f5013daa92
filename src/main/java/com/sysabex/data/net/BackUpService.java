package com.sysabex.data.net;

import com.sysabex.entities.Backup.DeleteMessagesByJidListRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import io.reactivex.Observable;
import unnamed.RequestData;
import unnamed.ResponseData;

public interface BackUpService {

	@Multipart @POST("deleteAllMessages") Observable<ResponseData> deleteAllMessages(
			@Header("Authorization") String authorizationHeader, @Part("resource") RequestData resource);

	@Multipart @POST("deleteMessageByJidAndMessageId") Observable<ResponseData> deleteMessageByJidAndMessageId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestData> parts);

	@Multipart @POST("deleteMessagesByJid") Observable<ResponseData> deleteMessagesByJid(
			@Header("Authorization") String authorizationHeader, @Part("jid") RequestData jid,
			@Part("resource") RequestData resource);

	@Multipart @POST("deleteMessagesByJidAndMessageId") Observable<ResponseData> deleteMessagesByJidAndMessageId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestData> parts);

	/**
	 * This sends a converted body, not multipart form parts.
	 */
	@POST("deleteMessagesByJidList") Observable<ResponseData> deleteMessagesByJidList(
			@Header("Authorization") String authorizationHeader,
			@Body DeleteMessagesByJidListRequest deleteMessagesByJidListRequest);

	@GET("messages") Observable<ResponseData> getMessages(@Header("Authorization") String authorizationHeader);

	@Multipart @POST("messages/jid") Observable<ResponseData> getMessagesBeforeJid(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestData> parts);

	@Multipart @POST("messages/ofJIDBeforeMsgId") Observable<ResponseData> getMessagesFromBeforeMsgId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestData> parts);

	@Multipart @POST("messages/ofJIDBetweenDates") Observable<ResponseData> getMessagesFromBetweenDates(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestData> parts);

	@Multipart @POST("restore") Observable<ResponseData> restore(@Header("Authorization") String authorizationHeader,
	                                                             @PartMap Map<String, RequestData> parts);

	/**
	 * Same endpoint as backup. The Call form allows execute or enqueue, and the Observable form is
	 * for reactive callers.
	 */
	@POST("backup") Call<ResponseData> backupCall(@Header("Authorization") String authorizationHeader,
	                                              @Body RequestData requestData);

	@POST("backup") Observable<ResponseData> backup(@Header("Authorization") String authorizationHeader, @Body RequestData requestData);

	/**
	 * The int is written into the path, so state 1 requests "state/1".
	 */
	@POST("state/{state}") Observable<ResponseData> changeState(@Header("Authorization") String authorizationHeader,
	                                                            @Path("state") int state);

	@POST("webstate/{state}") Observable<ResponseData> changeWebstate(
			@Header("Authorization") String authorizationHeader, @Path("state") int state);

	/**
	 * The Content-Type header is sent even though this GET has no body.
	 */
	@GET("state/{osType}/{appVersion}") @Headers("Content-Type: text/xml; charset=utf-8") Observable<ResponseData> getState(
			@Header("Authorization") String authorizationHeader, @Path("osType") String osType,
			@Path("appVersion") String appVersion);

	@GET("webstate") Observable<ResponseData> getWebstate(@Header("Authorization") String authorizationHeader);
}
