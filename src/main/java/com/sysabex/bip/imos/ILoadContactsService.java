/*
 * Two Retrofit PUT methods share the /user/loadcontacts endpoint and body type. The first blocks
 * the calling thread and returns the response. The second returns at once and delivers the
 * response through the Callback.
 */
package com.sysabex.bip.imos;

import com.sysabex.bip.imos.request.LoadContactsRequestBean;
import com.sysabex.bip.imos.response.LoadContactsResponseBean;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PUT;

/**
 * interface for the Imos requests
 */
public interface ILoadContactsService {

    @PUT("/user/loadcontacts")
    LoadContactsResponseBean loadContacts(@Body LoadContactsRequestBean loadContactsRequestBean);

    @PUT("/user/loadcontacts")
    void loadContacts(@Body LoadContactsRequestBean loadContactsRequestBean,
            Callback<LoadContactsResponseBean> callback);
}
