/*
 * Retrofit client for the service catalogue and service registration endpoints. Each method sends
 * its request bean as the request body. Because each method returns void and takes a trailing
 * Callback, Retrofit runs the call asynchronously and hands the parsed response bean, or the
 * failure, to that callback. Service listing exists in two forms: a POST that takes a bean, and a
 * GET that puts caller details in headers and filter values in the path.
 */
package com.sysabex.bip.tes;

import com.sysabex.bip.tes.request.DeregistrationServiceRequestBean;
import com.sysabex.bip.tes.request.GetServiceRequestBean;
import com.sysabex.bip.tes.request.ListRegisteredServiceRequestBean;
import com.sysabex.bip.tes.request.ListServiceRequestBean;
import com.sysabex.bip.tes.request.MuteServiceRequestBean;
import com.sysabex.bip.tes.request.RegistrationServiceRequestBean;
import com.sysabex.bip.tes.request.UnmuteServiceRequestBean;
import com.sysabex.bip.tes.response.GeneralTesResponseBean;
import com.sysabex.bip.tes.response.GetServiceResponseBean;
import com.sysabex.bip.tes.response.ListRegisteredServiceResponseBean;
import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.bip.tes.response.RegistrationServiceResponseBean;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ITesService {
	
	@POST("/cat/listserv")
	public void listserv(
			@Body ListServiceRequestBean listservrequestbean,
			Callback<ListServiceResponseBean> callback);
	
	@GET("/cat/listserv/{locale}/{zone}/{visible}")
	public void listservget(
			@Header("tims-txnid") String xtxnid,
			@Header("tims-msisdn") String msisdn,
			@Header("tims-appversion") String appversion,
			@Header("tims-ostype") String ostype,
			@Header("tims-osversion") String osversion,
			@Path("locale") String locale,
			@Path("zone") String zone,
			@Path("visible") String visible,
			Callback<ListServiceResponseBean> callback);	//  /cat/listserv/{locale}/{zone}/{visible}
	
	@POST("/cat/getserv")
	public void getService(
			@Body GetServiceRequestBean request,
			Callback<GetServiceResponseBean> callback);
	
	@POST("/ci/listregserv")
	public void listregserv(
			@Body ListRegisteredServiceRequestBean request,
			Callback<ListRegisteredServiceResponseBean> callback);

	/**
	 * The reply adds a servicejid and a returnjid to the common result fields.
	 */
	@POST("/ci/regserv")
	public void regserv(
			@Body RegistrationServiceRequestBean request,
			Callback<RegistrationServiceResponseBean> callback);

	/**
	 * Deregistration, mute and unmute replies carry only the common result code and txnid.
	 */
	@POST("/ci/deregserv")
	public void deregserv(
			@Body DeregistrationServiceRequestBean request,
			Callback<GeneralTesResponseBean> callback);

	@POST("/ci/muteserv")
	public void muteserv(
			@Body MuteServiceRequestBean request,
			Callback<GeneralTesResponseBean> callback);	
	
	@POST("/ci/unmuteserv")
	public void unmuteserv(
			@Body UnmuteServiceRequestBean request,
			Callback<GeneralTesResponseBean> callback);	
	
}
