/*
 * Retrofit declarations for the message backup server, each authorized by the caller's
 * Authorization header. Most are multipart POSTs; calls whose parameters vary take a PartMap,
 * where each map key becomes a part name and its RequestBody the part content. Everything returns
 * the raw ResponseBody, so callers parse the answers themselves. Deleting, listing and restoring
 * messages, uploading backups and reading or changing the backup and web states are all covered.
 */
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
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface BackUpService {

	/**
	 * Sends a single "resource" part, unlike the jid-based deletes.
	 */
	@Multipart @POST("deleteAllMessages") Observable<ResponseBody> deleteAllMessages(
			@Header("Authorization") String authorizationHeader, @Part("resource") RequestBody resource);

	/**
	 * Keys and values of the map decide which jid and message id are sent.
	 */
	@Multipart @POST("deleteMessageByJidAndMessageId") Observable<ResponseBody> deleteMessageByJidAndMessageId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestBody> parts);

	@Multipart @POST("deleteMessagesByJid") Observable<ResponseBody> deleteMessagesByJid(
			@Header("Authorization") String authorizationHeader, @Part("jid") RequestBody jid,
			@Part("resource") RequestBody resource);

	@Multipart @POST("deleteMessagesByJidAndMessageId") Observable<ResponseBody> deleteMessagesByJidAndMessageId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestBody> parts);

	/**
	 * Not multipart: the request object is written as the body by the configured converter.
	 */
	@POST("deleteMessagesByJidList") Observable<ResponseBody> deleteMessagesByJidList(
			@Header("Authorization") String authorizationHeader,
			@Body DeleteMessagesByJidListRequest deleteMessagesByJidListRequest);

	@GET("messages") Observable<ResponseBody> getMessages(@Header("Authorization") String authorizationHeader);

	/**
	 * Filters such as jid and limits arrive through the part map, so the keys must match what the
	 * server expects.
	 */
	@Multipart @POST("messages/jid") Observable<ResponseBody> getMessagesBeforeJid(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestBody> parts);

	@Multipart @POST("messages/ofJIDBeforeMsgId") Observable<ResponseBody> getMessagesFromBeforeMsgId(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestBody> parts);

	@Multipart @POST("messages/ofJIDBetweenDates") Observable<ResponseBody> getMessagesFromBetweenDates(
			@Header("Authorization") String authorizationHeader, @PartMap Map<String, RequestBody> parts);

	@Multipart @POST("restore") Observable<ResponseBody> restore(@Header("Authorization") String authorizationHeader,
	                                                             @PartMap Map<String, RequestBody> parts);

	/**
	 * Same endpoint as backup, but returns a Call that the caller executes or enqueues itself
	 * instead of an Observable.
	 */
	@POST("backup") Call<ResponseBody> backupCall(@Header("Authorization") String authorizationHeader,
	                                              @Body RequestBody requestData);

	@POST("backup") Observable<ResponseBody> backup(@Header("Authorization") String authorizationHeader, @Body RequestBody requestData);

	/**
	 * The state is an int placed into the path, so the URL reads like state/1.
	 */
	@POST("state/{state}") Observable<ResponseBody> changeState(@Header("Authorization") String authorizationHeader,
	                                                            @Path("state") int state);

	@POST("webstate/{state}") Observable<ResponseBody> changeWebstate(
			@Header("Authorization") String authorizationHeader, @Path("state") int state);

	/**
	 * Sends a fixed XML Content-Type header on a GET; os type and app version become two path
	 * segments.
	 */
	@GET("state/{osType}/{appVersion}") @Headers("Content-Type: text/xml; charset=utf-8") Observable<ResponseBody> getState(
			@Header("Authorization") String authorizationHeader, @Path("osType") String osType,
			@Path("appVersion") String appVersion);

	@GET("webstate") Observable<ResponseBody> getWebstate(@Header("Authorization") String authorizationHeader);
}
