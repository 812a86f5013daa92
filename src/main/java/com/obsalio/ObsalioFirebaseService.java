/*
 * Firebase counterpart of the HMS push service: it passes Firebase pushes and tokens to the
 * MessageProcessor, but steps aside on API 26+ devices where HMS is available. Below API 26 the
 * check is always false, so Firebase handles pushes there. For a new token, if the configured
 * FirebaseApp exposes FirebaseMessaging, the token is fetched again through that app and handed to
 * TokenCallback. Otherwise the received token is registered directly.
 */
package com.obsalio;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Lazy;

import core.ConfigManager;
import core.DeviceCapabilityChecker;
import core.EventSender;
import core.MessageProcessor;
import core.RemoteMessageMapper;

public class ObsalioFirebaseService extends FirebaseMessagingService {
    public final Lazy<MessageProcessor> pushManager = ObsalioKoinJavaComponent.inject(MessageProcessor.class);
    private final Lazy<ConfigManager> stateManager = ObsalioKoinJavaComponent.inject(ConfigManager.class);
    final Lazy<EventSender> requestSender = ObsalioKoinJavaComponent.inject(EventSender.class);
    private final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);

    private void sendMessageToPushManager(RemoteMessage remoteMessage, Bundle bundle) {
        this.pushManager.getValue().handleMessage(getApplicationContext(), remoteMessage.getFrom(), bundle);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // On API 26+ devices with HMS, pushes are handled by NMHMService instead.
        if (Build.VERSION.SDK_INT >= 26 ? DeviceCapabilityChecker.isHmsAvailable(this) : false) {
            stopSelf();
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData() == null) {
            this.logger.getValue().d("Received push data is null!");
        } else if (Build.VERSION.SDK_INT >= 26 ? DeviceCapabilityChecker.isHmsAvailable(this) : false) {
        } else {
            // Reached only when data is non-null and HMS is not in use; the empty branch above
            // drops HMS-era messages, and the processor call runs on its own new thread.
            Bundle bundle = RemoteMessageMapper.toBundle(remoteMessage);
            new Thread(() -> sendMessageToPushManager(remoteMessage, bundle)).start();
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String str) {
        super.onNewToken(str);
        if (Build.VERSION.SDK_INT >= 26 ? DeviceCapabilityChecker.isHmsAvailable(this) : false) {
            return;
        }
        this.logger.getValue().i("ObsalioFirebaseService - onNewToken");
        String senderId = this.stateManager.getValue().getSenderId();
        // If the app is null or lacks FirebaseMessaging, the code falls back to registering the
        // token it received.
        if (this.stateManager.getValue().getFirebaseApp() == null || this.stateManager.getValue().getFirebaseApp().get(FirebaseMessaging.class) == null) {
            this.pushManager.getValue().registerToken(getBaseContext(), senderId, str);
        } else {
            // Asks the configured app's FirebaseMessaging for its token and lets TokenCallback,
            // built with this service and the sender id, handle the asynchronous result; str is
            // not used on this path.
            this.stateManager.getValue().getFirebaseApp().get(FirebaseMessaging.class).getToken().addOnCompleteListener(new TokenCallback(this, senderId));
        }
    }
}
