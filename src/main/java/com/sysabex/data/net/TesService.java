/*
 * Declares Tes endpoints under two prefixes: ci/ for registering, deregistering, muting, unmuting
 * and listing registered services, and cat/ for fetching one service or the service list. The POST
 * methods send authKey as Authorization with a request bean as the body. listServGet is a GET
 * whose inputs travel only in headers and path segments. All results are RxJava Observables.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Tes.Request.TesDeregistrationServiceRequestBean;
import com.sysabex.entities.Tes.Request.TesGeneralRequestBean;
import com.sysabex.entities.Tes.Request.TesGetServiceRequestBean;
import com.sysabex.entities.Tes.Request.TesMuteServiceRequestBean;
import com.sysabex.entities.Tes.Request.TesRegistrationServiceRequestBean;
import com.sysabex.entities.Tes.Request.TesUnmuteServiceRequestBean;
import com.sysabex.entities.Tes.Response.TesGeneralResponseBean;
import com.sysabex.entities.Tes.Response.TesGetServiceResponseBean;
import com.sysabex.entities.Tes.Response.TesListRegisteredServiceResponseBean;
import com.sysabex.entities.Tes.Response.TesRegistrationServiceResponseBean;
import com.sysabex.entities.Tes.Response.TesServiceListResponseBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface TesService
{
    @POST("ci/regserv")
    Observable<TesRegistrationServiceResponseBean> regServ(@Header("Authorization") String authKey, @Body TesRegistrationServiceRequestBean request);

    /**
     * Deregistration, mute and unmute share TesGeneralResponseBean, while registration returns its
     * own bean.
     */
    @POST("ci/deregserv")
    Observable<TesGeneralResponseBean> deregServ(@Header("Authorization") String authKey, @Body TesDeregistrationServiceRequestBean request);

    @POST("ci/muteserv")
    Observable<TesGeneralResponseBean> muteServ(@Header("Authorization") String authKey, @Body TesMuteServiceRequestBean request);

    @POST("ci/unmuteserv")
    Observable<TesGeneralResponseBean> unmuteServ(@Header("Authorization") String authKey, @Body TesUnmuteServiceRequestBean request);

    @POST("ci/listregserv")
    Observable<TesListRegisteredServiceResponseBean> listRegServ(@Header("Authorization") String authKey, @Body TesGeneralRequestBean request);

    @POST("cat/getserv")
    Observable<TesGetServiceResponseBean> getService(@Header("Authorization") String authKey, @Body TesGetServiceRequestBean request);

    /**
     * The path segments are filled in the order locale, zone, visible, and each value is
     * percent-encoded. A null path value makes Retrofit throw IllegalArgumentException, while a
     * null header value makes it leave that header out. Because visible is a String, the caller
     * chooses its exact text.
     */
    @GET("cat/listserv/{locale}/{zone}/{visible}")
    Observable<TesServiceListResponseBean> listServGet(@Header("Authorization") String authKey,
                                                       @Header("tims-txnid") String txnId,
                                                       @Header("tims-msisdn") String msisdn,
                                                       @Header("tims-appversion") String appVersion,
                                                       @Header("tims-ostype") String osType,
                                                       @Header("tims-osversion") String osVersion,
                                                       @Path("locale") String locale,
                                                       @Path("zone") String zone,
                                                       @Path("visible") String visible);


}
