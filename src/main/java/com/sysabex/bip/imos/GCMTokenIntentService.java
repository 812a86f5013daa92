/*
 * Refreshes the device's GCM registration token on a background worker thread and hands it to
 * PushConfigIntentService. onHandleIntent reads two boolean extras: FORCE_PUSH_CONFIG first
 * broadcasts CHANGE_BACKUP_STATUS and, unless SKIP_TOKEN_OPS is also set, deletes the current
 * token before a new one is requested. A token is then requested through fetchToken even when
 * token operations are skipped. It is passed on only when a jabber ID is stored in preferences. A
 * failed delete clears the gcmRegistrationCompleted preference, and a failed fetch leaves the
 * token as an empty string.
 */
package com.sysabex.bip.imos;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import unnamed.LogTags;
import common.Logger;
import unnamed.PreferenceHelper;

public class GCMTokenIntentService extends IntentService
{
    /**
     * Intent extra key, assigned in the static initializer; a true value keeps the old token from
     * being deleted even when a forced push is requested.
     */
    public static String skipTokenOpsExtra;

    public static String forcePushConfigExtra;

    public static String TAG;

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.d(LogTags.TAG, (new StringBuilder()).append(TAG).append(" --------------------------------------------------  ").toString());
        Log.d(LogTags.TAG, (new StringBuilder()).append(TAG).append(" ------------- GCMTokenIntentService -------------- ").toString());
        Log.d(LogTags.TAG, (new StringBuilder()).append(TAG).append(" --------------------------------------------------  ").toString());
        Log.d(LogTags.TAG, (new StringBuilder()).append(TAG).append("  ").toString());
        Logger.e(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : token registration start").toString());
        // With no intent there are no extras to read, so the run ends before any token work.
        if (intent == null)
        {
            Logger.e(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : intent null").toString());
            return;
        }
        boolean forcePush = intent.getBooleanExtra(forcePushConfigExtra, false);
        boolean skipTokenOps = intent.getBooleanExtra(skipTokenOpsExtra, false);
        InstanceID instanceId = InstanceID.getInstance(this);
        Logger.e(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : forceToGetNewID : ").append(Boolean.toString(forcePush)).append(" : skipTokenOps : ").append(Boolean.toString(skipTokenOps)).toString());
        Logger.e(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" forceToGetNewID: ").append(forcePush).toString());
        if (forcePush)
        {
            sendBroadcast(new Intent("CHANGE_BACKUP_STATUS"));
        }
        // Both flags default to false, so a plain start skips the delete; only forcePush without
        // skipTokenOps removes the old token.
        if (!skipTokenOps && forcePush)
        {
            try
            {
                instanceId.deleteToken("YOUR_GCM_SENDER_ID", "GCM");
                Logger.e(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : old token deleted.").toString());
            }
            catch (Exception e)
            {
                Logger.a((new StringBuilder(String.valueOf(TAG))).append(" old token delete operation error "), e);
                try
                {
                    // Records that registration is not complete when the old token could not be
                    // removed; a failure while writing this flag is only logged.
                    PreferenceHelper.a(this).edit().putBoolean("gcmRegistrationCompleted", false).apply();
                }
                catch (Exception e2)
                {
                    Logger.b(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : old token delete error log error").toString(), e2);
                }
            }
        }
        // Stays empty if fetchToken throws, and that empty string is still passed to
        // PushConfigIntentService below.
        String tokenPart = "";
        try
        {
            tokenPart = fetchToken(instanceId);
            Logger.e(LogTags.TAG, (new StringBuilder()).append(TAG).append(" : token retrieved ").append(TextUtils.isEmpty(tokenPart) ? " null or empty" : Integer.valueOf(tokenPart.length())).toString());
        }
        catch (IOException e)
        {
            Logger.b(LogTags.TAG, (new StringBuilder(String.valueOf(TAG))).append(" : token retrieve error ").toString(), e);
            e.printStackTrace();
        }
        // The "" default makes a missing key count as no jabber ID, in which case push
        // configuration is not started.
        if (PreferenceHelper.a(this).getString("account_jabberID", "").equalsIgnoreCase(""))
        {
            Logger.e(LogTags.TAG, "JID empty, PushConfigIntentService is not called");
        }
        else
        {
            Intent pushConfigIntService = new Intent(getApplicationContext(), PushConfigIntentService.class);
            Logger.e(LogTags.TAG, "PushConfigIntentService is called");
            pushConfigIntService.putExtra(PushConfigIntentService.TOKEN_EXTRA, tokenPart);
            getApplicationContext().startService(pushConfigIntService);
        }
    }

    public GCMTokenIntentService()
    {
        super("GCMTokenIntentService");
    }

    /**
     * Assigns the tag and extra keys when the class loads, before any intent is handled.
     */
    static 
    {
        TAG = "GCMTokenIntentService";
        forcePushConfigExtra = "FORCE_PUSH_CONFIG";
        skipTokenOpsExtra = "SKIP_TOKEN_OPS";
    }

    private String fetchToken(InstanceID instanceID) throws IOException
    {
        return instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
    }

}
