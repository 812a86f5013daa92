/*
 * Sends the text typed into a notification's inline reply as a chat message. onReceive reads the
 * reply from the RemoteInput results and the target jid from the intent extras. Only for non-empty
 * text does it bind the chat service. The send and the notification cancel run later in the
 * connection callback, and then the binding is dropped.
 */
package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.app.RemoteInput;
import android.util.Log;

import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import unnamed.ChatService2;

public class MessageReplyReceiver extends BroadcastReceiver {
	public static String TAG = MessageReplyReceiver.class
			.getSimpleName();

	BaseFragmentActivity activity;
	private ChatService2 chatService;
	private Intent serviceIntent;
	private ServiceConnection serviceConnection;

	/**
	 * Lets the send wait until the bound service has connected and is handed over.
	 */
	interface ReplyCallback {
		void onReplyReady(ChatService2 chatService2);
	}

	/**
	 * Runs as soon as we hit 'reply' button in notification, this reply is immediately sent.
	 * Note: this method runs on ui thread. It should be very fast, otherwise, we block UI.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		CharSequence replyText = getReplyText(intent);

		final String groupJid = intent
				.getStringExtra("DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_GROUP_JID");
		final int is_group = isGroupJid(groupJid);
		final CharSequence finalReplyText = replyText;

		// A null or empty reply sends nothing and leaves the notification showing.
		if (finalReplyText != null && !finalReplyText.toString().isEmpty()) {
			bindChatService(context, new ReplyCallback() {
				@Override
				public void onReplyReady(ChatService2 chatService2) {
					chatService2.sendMessage(groupJid, finalReplyText.toString(), null, null, 1, is_group, 0);
					OfflineMessageHandler.cancelNotification(context, groupJid);
				}
			});
		}

	}

	private CharSequence getReplyText(Intent intent) {
		Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
		if (remoteInput != null) {
			return remoteInput.getCharSequence("DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_MESSAGE_REPLY_KEY");
		}
		return null;
	}

	/**
	 * Returns 1 for a jid containing "_g_" and 0 otherwise, null included; "abc_g_1" gives 1 and
	 * "abc" gives 0.
	 */
	private int isGroupJid(String groupJid) {
		if(groupJid != null && groupJid.contains("_g_")) {
			return 1;
		}

		return 0;
	}

	/**
	 * startService and bindService run on a new thread, so onReceive returns at once. The intent
	 * and connection are kept in fields of this receiver instance, and each reply does its own
	 * bind.
	 */
	private void bindChatService(final Context context, final ReplyCallback callback) {
		this.serviceIntent = new Intent();
		this.serviceIntent.setClass(context, ChatService.class);
		this.serviceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				Log.i(TAG, "called onServiceConnected()");
				chatService = ((ChatService.XMPPBinder) service).getService();
				// prepare() is called on the service before the callback sends the message.
				chatService.prepare();
				callback.onReplyReady(chatService);
				// Unbinds through the application context, the same one used to bind, right after
				// this one reply has been handed to the service.
				context.getApplicationContext().unbindService(this);
			}

			public void onServiceDisconnected(ComponentName name) {
				Log.i(TAG, "called onServiceDisconnected()");
				chatService = null;
			}
		};

		new Thread("ActivityServiceBinder") {
			public void run() {
				context.startService(serviceIntent);
				context.getApplicationContext().bindService(serviceIntent,
						serviceConnection, Context.BIND_NOT_FOREGROUND);
			}
		}.start();
	}
}
