/*
 * Routes the app at launch without showing any UI of its own: routeOnStartup picks the next screen
 * from stored preferences, starts it and finishes this activity. With no stored jabber ID, the
 * user returns to SMS validation if a registration attempt began less than 30 seconds ago, and
 * otherwise goes to phone number entry. With a stored ID, the user goes to the profile screen
 * while the profile step is marked cancelled, and otherwise to BiPActivity.
 */
package com.sysabex.bip.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.firststart.MyProfileActivity;
import com.sysabex.bip.ui.firststart.RegisterPhoneNumberActivity;
import com.sysabex.bip.ui.firststart.RegisterSMSValidationActivity;
import com.sysabex.bip.ui.main.BiPActivity;

import common.Logger;
import unnamed.PreferenceHelper;

public class SplashActivity extends Activity
{
    private static final String TAG = "SplashAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d("measure","splash oncreate : " + (System.currentTimeMillis() - BipApplication.i));
        
        routeOnStartup();
        
        Log.d("measure","splash -oncreate : " + (System.currentTimeMillis() - BipApplication.i));
    }
    
    private void openBiPActivity() {
        // just call bip activity
        Intent i = new Intent();
        i.setClass(SplashActivity.this, BiPActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing BiPActivity at the top of the task
        // instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
    
    /**
     * Returns true only when no jabber ID is stored, that is, when one of the registration screens
     * was opened.
     */
    private boolean routeOnStartup() {
        boolean isFirstStartup = true;
        final SharedPreferences sharedPreferences = PreferenceHelper.a(this);

        Log.i(TAG, "showFirstStartUpDialogIfPrefsEmpty, JID: "
                + sharedPreferences.getString("account_jabberID", ""));
        // account_jabberID
        if (sharedPreferences.getString("account_jabberID", "").length() == 0) {
            long registrationTs = sharedPreferences.getLong("registration_attempt_ts", 0L);

            // Example: an attempt stored 10 s ago gives 30000 - 10000 = 20000 > 0, so SMS
            // validation resumes with the saved number and country (TR if none). With no stored
            // timestamp, the default 0 makes the difference hugely negative and registration
            // restarts.
            long remainingTimeBeforeResetRegistration = 30000L
                    - (System.currentTimeMillis() - registrationTs);

            if (remainingTimeBeforeResetRegistration > 0) {
                String lastMsisdn = sharedPreferences.getString("register_msisdn", "");
                String lastCountryCode = sharedPreferences.getString("country_code", "TR");
                startActivity(RegisterSMSValidationActivity.createIntent(SplashActivity.this, lastMsisdn,
                        lastCountryCode, null, false));
                finish();
            } else {
                sharedPreferences.edit().putBoolean("connstartup", false)
                        .commit();
                openPhoneNumberRegistration();
            }
        } else if (sharedPreferences.getBoolean("registeration_profile_cancelled", true)) {
            // A missing registeration_profile_cancelled key defaults to true, so a user with a
            // jabber ID but no record of finishing the profile lands on MyProfileActivity.
            isFirstStartup = false;
            Logger.e(SplashActivity.class.getName(), MyProfileActivity.class.getName()
                    + " starting");
            Intent i = new Intent(SplashActivity.this, MyProfileActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            isFirstStartup = false;
            openBiPActivity();
        }

        return isFirstStartup;
    }
    
    private void openPhoneNumberRegistration() {
        Intent i = new Intent(SplashActivity.this, RegisterPhoneNumberActivity.class);
        startActivity(i);
        finish();
    }
}
