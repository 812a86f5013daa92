/*
 * On every broadcast it receives while a network is connected, runs the same pending-message check
 * as the job service. It sums two message counts, and if any message is waiting or the push
 * handler reports unreceived ones, it starts the chat service with a push-fetch flag and then the
 * VoIP service. Unlike the job service, it does not look at call audio state.
 */
package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.voip.VoipService;

import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.MessageDao;
import unnamed.QueryHelper;

public class SystemConnectionStateBroadcastReceiver extends BroadcastReceiver {

	static final String TAG = "ConnectionState";
	/**
	 * Matches rows with is_displayed -1 or rows with direction 1 and status 0.
	 */
	public static final String OFFLINE_MESSAGE_SELECTION = "is_displayed = -1 OR ( direction = 1 AND status = 0 )";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast that arrives while no network is connected does nothing.
		if (isNetworkConnected(context)) sendOfflineMessagesIfRequired(context);
	}
	private void sendOfflineMessagesIfRequired(Context context) {

        int size = MessageDao.count(context, ChatProvider.MESSAGES_URI, OFFLINE_MESSAGE_SELECTION);

		try {

            Cursor cursor = QueryHelper.query(context, new String[]{"_id"}, "direction = 1 AND status = 0");

			cursor.moveToFirst();
			int count = cursor.getCount();
			cursor.close();
			size += count;

		} catch (Exception e) {
            // A failing or throwing cursor query is logged, and size keeps the first count.
            ExceptionLogger.log(e);
        }

        if (size > 0 || OfflineMessageHandler.getUnreceivedMessagesCounter() > 0) {
			Logger.d("Got connection send offline messages, size: " + size);
            Intent intent = new Intent(context, ChatService.class);
            intent.putExtra("ACTION_PUSH_FETCH", true);
            context.startService(intent);

            Logger.e("VoipService", "SystemConnectionStateBroadcastReceiver::sendOfflineMessagesIfRequired, startService");
            context.startService(new Intent(context, VoipService.class));

		}
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network and one that is not connected both give false.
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
