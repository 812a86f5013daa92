/*
 * Sends the contact list in a LoadContactsRequestBean by PUT to user/loadcontacts with the
 * Authorization header and returns the server's LoadContactsResponseBean.
 */
package com.sysabex.data.net;

import com.sysabex.entities.Imos.request.LoadContactsRequestBean;
import com.sysabex.entities.Imos.response.LoadContactsResponseBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

import io.reactivex.Observable;

public interface ILoadContactsService {

	@PUT("user/loadcontacts")
	Observable<LoadContactsResponseBean> loadContacts(@Header("Authorization") String authorizationToken, @Body LoadContactsRequestBean imosContactsRequestBean);
}
