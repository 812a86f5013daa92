/*
 * Fetches services through the host activity's TesServiceUtil. getServices reads the stored
 * country codes, then loads the service list from the local database and forwards each outcome to
 * the caller's callback. getService builds on getServices: it scans the returned
 * ListServiceResponseBean for an element whose id matches. It passes that element to its callback,
 * or null when nothing matches or the result cannot be read. Exceptions from starting the lookup
 * are reported through onFailure rather than thrown.
 */
package com.sysabex.bip.ui.saac;

import android.content.SharedPreferences;

import com.sysabex.bip.tes.response.ListServiceResponseBean;
import com.sysabex.bip.tes.response.ServiceElementResponseBean;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BipFragment;

import unnamed.BipLogger;
import com.sysabex.biputil.PreferenceHelper;
import unnamed.ServiceCallback;
import unnamed.TesServiceUtil;

@SuppressWarnings("unused")
public class SAACFragment extends BipFragment {
	private static final String TAG = "SAACFragment";

	/**
	 * Casts the host activity to BaseFragmentActivity. A detached fragment (null activity) gives a
	 * NullPointerException, and another activity type gives a ClassCastException; getServices
	 * catches both.
	 */
	protected TesServiceUtil getTesServiceUtil() throws NullPointerException {
		BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
		return activity.getTesServiceUtil();
	}
	
	
	public void getServices(final ServiceCallback callback) {
		
		SharedPreferences preferences = PreferenceHelper.getPreferences(getActivity());
        // The defaults apply when no value is stored. The early return below runs only when both
        // lookups yield null, and then the callback is never invoked.
        String countryCode = preferences.getString("country_code", "TR");
        String countryPhoneCode = preferences.getString("country_phone_code", "+90");
        
        if (countryPhoneCode!=null || countryCode!=null) {
        	countryPhoneCode.replace("+", "");
        } else {
        	BipLogger.logWarn("Saac:countrycode:"+countryCode +":countrynumcode:"+ countryPhoneCode);
        	return;
        }
        
		// Any exception here is logged and reported to the caller's callback as a failure.
		try {
			// The anonymous callback passes each of the three outcomes to the caller unchanged.
			getTesServiceUtil().getServiceListFromDb(new ServiceCallback() {					
				@Override
				public void onSuccess() {
					callback.onSuccess();					
				}
				
				@Override
				public void onSuccess(Object result) {
					callback.onSuccess(result);
				}
				
				@Override
				public void onFailure(Long transactionId, Exception e) {
					callback.onFailure(transactionId, e);
				}
			});
		} catch (Exception ex) {
			BipLogger.logError(TAG, "getTesServiceUtil getServiceListFromDb", ex);
			// No transaction id is available at this point, so null is passed.
			callback.onFailure(null, ex);
		}
	}
	
	public void getService(final long serviceId, final ServiceCallback callback) {
		
		getServices(new ServiceCallback() {					
			@Override
			public void onSuccess() {
				callback.onSuccess();					
			}
			
			@Override
			public void onSuccess(Object result) {
				// Stays null unless a matching id is found. The loop continues after a match, so
				// with duplicate ids the last one wins: for ids 3, 7, 7 and serviceId 7, the
				// element at index 2 is returned.
				ServiceElementResponseBean temp = null;
				// A result of another type throws ClassCastException, which is swallowed, so the
				// caller gets null just as when nothing matches.
				try {
					if (result != null) {
						ListServiceResponseBean responseBean = (ListServiceResponseBean) result;
						if (responseBean != null && responseBean.list != null && !responseBean.list.isEmpty())									
							for (int i = 0; i < responseBean.list.size(); i++)
								if (responseBean.list.get(i).id == serviceId)
									temp = responseBean.list.get(i);																		
					}
				} catch (Exception ex) {					
				}				
				// Called even when no element matched, with null as the result.
				callback.onSuccess(temp);
			}
			
			@Override
			public void onFailure(Long transactionId, Exception e) {
				callback.onFailure(transactionId, e);
			}
		});
		
	}
}
