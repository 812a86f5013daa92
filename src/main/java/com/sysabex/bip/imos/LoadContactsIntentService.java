package com.sysabex.bip.imos;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.sysabex.data.util.JidUtils;

import common.ContactSyncManager;
import o.CameraPermissions;
import com.sysabex.biputil.permission.PermissionManager;

/**
 * Loads the phone's contacts to the account server and keeps who is on the app (the IntentService form of
 * LoadContactsJobService, for the screens that start it and, before Android O, the contact-sync receiver).
 */
public class LoadContactsIntentService extends IntentService {
    private static final String TAG = "LoadContactsIntentService";

    public LoadContactsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (!JidUtils.isJidValid()) {
                Log.i(TAG, "no account yet: contacts are not loaded");
            } else if (!PermissionManager.hasPermissions(this, CameraPermissions.PERMISSIONS)) {
                Log.i(TAG, "no contacts permission: contacts are not loaded");
            } else {
                ContactSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            Log.e(TAG, "contacts not loaded", e);
        } finally {
            if (intent != null) {
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
