/*
 * A scheduled job that checks for chat messages still waiting to go out. It runs the check only
 * when call audio is not active and a network is connected. If any message is waiting, or the push
 * handler reports unreceived messages, it starts the chat service with a push-fetch flag and then
 * the VoIP service. onStartJob does this work synchronously and then finishes the job.
 */
package com.sysabex.bip.xmpp;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.voip.VoipService;

import unnamed.ApiLevel;
import unnamed.CallAudioSettings;
import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.MessageDao;
import unnamed.QueryHelper;

@ApiLevel(min = 21)
public class OfflineMessageJobService extends JobService {

    private static final String TAG = "OfflineMessageJobService";
    /**
     * Counts rows with is_displayed -1 or rows with direction 1 and status 0.
     */
    private final String offlineMessageSelection = "is_displayed = -1 OR ( direction = 1 AND status = 0 )";

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.d(TAG, "JobService onStartJob");
        if (!CallAudioSettings.getInstance().isActive() && isNetworkConnected(this)) {
            sendOfflineMessagesIfRequired(this, params);
        }
        // Passing true asks the scheduler to reschedule, so the check repeats even when it was
        // skipped on this run.
        jobFinished(params, true);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d(TAG, "JobService onStopJob");
        // Returning true asks for a reschedule if the system stops the job.
        return true;
    }

    private void sendOfflineMessagesIfRequired(Context context, JobParameters jobParameters) {

        // Adds the count from the selection to the count of direction 1, status 0 rows. Only
        // whether the sum is above zero decides anything; for example, 0 and 0 with a zero
        // unreceived counter starts nothing.
        int size = MessageDao.count(context, ChatProvider.MESSAGES_URI, offlineMessageSelection);

        try {

            Cursor cursor = QueryHelper.query(context, new String[]{"_id"}, "direction = 1 AND status = 0");

            cursor.moveToFirst();
            int count = cursor.getCount();
            cursor.close();
            size += count;

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        if (size > 0 || OfflineMessageHandler.getUnreceivedMessagesCounter() > 0) {
            Logger.d(TAG, "Got connection send offline messages, size: " + size);
            Intent intent = new Intent(context, ChatService.class);
            intent.putExtra("ACTION_PUSH_FETCH", true);
            context.startService(intent);

            Logger.e("VoipService", "OfflineMessageJobService::sendOfflineMessagesIfRequired, startService");
            context.startService(new Intent(context, VoipService.class));

        }

    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else if (ni.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
