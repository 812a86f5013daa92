/*
 * Receives the asynchronous Retrofit result of the push-configuration request. On success it logs
 * the HTTP status, or NULL when there is no response. It then stores the registration id given at
 * construction under a preference key. On failure it logs the status and the error.
 */
package com.sysabex.bip.imos.response;

import android.content.Context;
import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import unnamed.BipLogger;
import com.sysabex.biputil.PreferenceHelper;

@SuppressWarnings("unused")
public class PushConfigCallback implements Callback<PushConfigResponseBean> {

	/**
	 * Both fields are set once by the constructor and only read in success().
	 */
	Context mContext;
	String mRegId;
	
	public PushConfigCallback(Context context, String regId) {
		this.mContext = context;
		this.mRegId = regId;
		
	}
	
	@Override
	public void success(PushConfigResponseBean pushConfigResponseBean, Response response) {
		// INFO
		BipLogger.log(new StringBuilder("[IMOS]").append("REGISTERUSER RESPONSE - onSuccess()").append("[status:" + (response != null ? response.getStatus() : "NULL")+ "]"));

        // commit() writes synchronously; the token is saved only on success, so a failed call
        // leaves any earlier saved value untouched.
        PreferenceHelper.getPreferences(mContext).edit().putString("saved_pn_token", mRegId).commit();
        Log.d("PUSH_CONFIG", "IMOS SUCCESS");
    }

	@Override
	public void failure(RetrofitError error) {
		// ERROR
		BipLogger.log(new StringBuilder("[IMOS]").append("PUSHCONFIG RESPONSE - onFailure()").append("[status:" + (error != null && error.getResponse() != null ? error.getResponse().getStatus()+ "" : "NULL") + "]"),error );
        Log.d("PUSH_CONFIG", "IMOS CALL FAIL ", error.getCause());
	}



}
