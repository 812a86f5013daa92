/*
 * Receives Huawei HMS push messages and new push tokens and passes them to the injected
 * MessageProcessor. This happens only on API 26+ devices where HMS is available; otherwise the
 * service stops itself in onCreate and ignores the callbacks. Dependencies are resolved lazily
 * through Koin, so nothing is looked up until its first use.
 */
package com.obsalio;

import android.os.Build;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import kotlin.Lazy;

import core.ConfigManager;
import core.DeviceCapabilityChecker;
import core.MessageProcessor;
import core.RemoteMessageMapper;

public class NMHMService extends HmsMessageService {
    private final Lazy<ConfigManager> stateManager = ObsalioKoinJavaComponent.inject(ConfigManager.class);
    public final Lazy<MessageProcessor> pushManager = ObsalioKoinJavaComponent.inject(MessageProcessor.class);
    private final Lazy<ObsalioLogger> logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);

    private void sendMessageToPushManager(RemoteMessage remoteMessage, Bundle bundle) {
        this.pushManager.getValue().handleMessage(getApplicationContext(), remoteMessage.getFrom(), bundle);
    }

    @Override // com.huawei.hms.push.HmsMessageService, android.app.Service
    public void onCreate() {
        super.onCreate();
        // Below API 26 this service always stops itself.
        if (Build.VERSION.SDK_INT >= 26 ? !DeviceCapabilityChecker.isHmsAvailable(this) : true) {
            stopSelf();
        }
    }

    @Override // com.huawei.hms.push.HmsMessageService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Null data is logged and dropped before the availability check runs.
        if (remoteMessage.getData() == null) {
            this.logger.getValue().d("Received push data is null!");
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 ? !DeviceCapabilityChecker.isHmsAvailable(this) : true) {
            return;
        }
        // The bundle is built on the callback thread, and only the hand-off to the processor runs
        // on a new thread, one thread per message.
        Bundle bundle = RemoteMessageMapper.toBundle(remoteMessage);
        new Thread(() -> sendMessageToPushManager(remoteMessage, bundle)).start();
    }

    @Override // com.huawei.hms.push.HmsMessageService
    public void onNewToken(String str) {
        super.onNewToken(str);
        if (Build.VERSION.SDK_INT >= 26 ? !DeviceCapabilityChecker.isHmsAvailable(this) : true) {
            return;
        }
        // Registers the raw token together with the sender id read from config; this uses the base
        // context, while message handling uses the application context.
        this.pushManager.getValue().registerToken(getBaseContext(), this.stateManager.getValue().getSenderId(), str);
    }
}
