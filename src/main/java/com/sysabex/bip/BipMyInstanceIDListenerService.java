/*
 * Reacts to a refreshed Firebase instance ID token by clearing the stored completion flag and
 * re-registering for push.
 */
package com.sysabex.bip;

import com.google.firebase.iid.FirebaseInstanceIdService;

import unnamed.GcmRegistrationHelper;
import common.Logger;
import unnamed.PreferencesProvider;

public class BipMyInstanceIDListenerService extends FirebaseInstanceIdService {

  private static final String TAG = "MyInstanceIDLS";

  /**
   * Marks the push registration as incomplete and registers again with the new token.
   */
  @Override public void onTokenRefresh() {
    Logger.log(new StringBuilder("fcmTokenRefresh"));

    // Because the flag is cleared first, a failing reRegister leaves registration marked
    // incomplete; exceptions are only logged.
    try {
      PreferencesProvider.getPreferences().edit().putBoolean("gcmRegistrationCompleted", false).apply();
      GcmRegistrationHelper.reRegister(this, true);
    } catch (Exception ex) {
      Logger.logError(TAG, "pushMsgRcv", ex);
    }
  }

}
