/*
 * Abstract paging chat screen for a Bluetooth emergency conversation. It turns the composer into a
 * text-only sender, shows the nearby device count and offers a whistle toggle that starts or stops
 * a sound. Sent text becomes a BluetoothMessagePacket that is stored, appended to messageQueue and
 * pushed into packetSubject only when it is at the head of the queue; an Rx pipeline handles
 * delivery. onMessageFinished counts receivers down and, at zero, removes the head and emits the
 * next packet. Small packets also go to the GATT service for devices that accept short messages.
 * onResume either requests Bluetooth permission or starts that service and the client, and onPause
 * stops them.
 */
package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.analytics.health.event.BluetoothChatHealth;
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl;
import com.sysabex.bip.bluetooth.BluetoothMessageStore;
import com.sysabex.bip.bluetooth.BluetoothStoreSuccessConsumer;
import com.sysabex.bip.bluetooth.client.BipBluetoothClientsManager;
import com.sysabex.bip.bluetooth.client.BluetoothDeviceInfo;
import com.sysabex.bip.bluetooth.protocol.BluetoothMessagePacket;
import com.sysabex.bip.bluetooth.server.BipBluetoothGattService;
import com.sysabex.bip.bluetooth.utils.BluetoothDataGenerator;
import com.sysabex.bip.crypto.main.PermissionCallbackAction;
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.ui.avatar.IndexedConsumer;
import com.sysabex.bip.ui.base.SettingsDividerProvider;
import com.sysabex.bip.ui.chat.bluetooth.BluetoothChatAdapter;
import com.sysabex.bip.ui.chat.bluetooth.BluetoothChatViewModel;
import com.sysabex.biputil.ServiceStarter;
import com.sysabex.biputil.Throttler;
import com.sysabex.biputil.TimeUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.permission.PermissionConstants;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.data.PlaySoundType;
import com.sysabex.data.bluetooth.BluetoothDatabase;
import com.sysabex.bip.bluetooth.protocol.BluetoothMessageType;
import com.sysabex.entities.sql.MessageContext;
import com.sysabex.entities.sql.MessageDeliveryState;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.utils.SoundPlayerUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.jivesoftware.smack.packet.Packet;

public abstract class BluetoothChatActivityJava extends PagingBaseChatActivity<BluetoothChatAdapter, BluetoothChatViewModel> {

   public static final int DEFAULT_VALUE;

   /**
    * Packets waiting to be delivered, with the one currently in the pipeline at index 0;
    * sendTextMessage appends and onMessageFinished removes the head.
    */
   public final LinkedList messageQueue = new LinkedList();

   public View whistleContainer;
   public TextView whistleText;

   public BipBluetoothClientsManager bluetoothClient;

   /**
    * Source for the subscribeToPacketQueue pipeline; packets are pushed from sendTextMessage when
    * the queue was empty and from onMessageFinished for each later one.
    */
   public final Subject packetSubject;
   /**
    * Emits true once for every onMessageFinished call.
    */
   public final PublishSubject receiversSubject;
   /**
    * Counted down by onMessageFinished; when it is zero or below, the head packet counts as
    * finished.
    */
   public int receiversCount = 0;
   public final Throttler throttler = new Throttler(700L);

   /**
    * Registered on the Bluetooth database URI in onCreate and unregistered in onDestroy.
    */
   public final BluetoothMessagesObserver contentObserver = new BluetoothMessagesObserver(this, new Handler());

   static {
      DEFAULT_VALUE = 0;
   }

   public BluetoothChatActivityJava() {
      super();
      this.packetSubject = new PublishSubject().b();
      this.receiversSubject = new PublishSubject();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      messageContext = MessageContext.BLUETOOTH_CONVERSATION.getValue();
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.chat_bluetooth);
      initViews();
      // The sender may be null, so its setup is guarded. When it exists, attachments, recording,
      // camera and emoji are turned off, and the send button is locked visible at full scale
      // beside a shown text input.
      super.initMessageSender();
      if (messageSender != null) {
         messageSender.setAttachEnabled(false);
         messageSender.setRecordEnabled(false);
         ViewUtils.setVisible(false, messageSender.cameraButton);
         ViewUtils.setVisible(false, messageSender.attachButton);
         ViewUtils.setVisible(false, messageSender.emojiButton);
         messageSender.sendButtonLocked = true;
         messageSender.sendButton.setScaleX(1.0F);
         messageSender.sendButton.setScaleY(1.0F);
         messageSender.sendButton.setVisibility(0);
         messageSender.textOnly = true;
         ViewUtils.setVisible(true, messageSender.textInputContainer);
      }

      whistleText = ((TextView) this.findViewById(R.id.tv_whistle));
      whistleContainer = this.findViewById(R.id.whistle_container);
      whistleContainer.setOnClickListener(new BluetoothChatClickListener(this, 0));
      titleView.setText(R.string.emergency_bluetooth_request_help);
      ((GlideRequests) Glide.with(this)).load(R.drawable.ic_emergency_chat_avatar).e().into(BluetoothChatActivityJava.this.avatarView);
      setupChatList();
      // The second argument is true, so changes to URIs below CONTENT_URI also notify the
      // observer.
      this.getContentResolver().registerContentObserver(BluetoothDatabase.CONTENT_URI, true, contentObserver);
      subscribeToPacketQueue();
      bluetoothClient = BipBluetoothClientsManager.INSTANCE;
      // Shows the device count known at creation; the devicesStream subscription below is held in
      // disposables so it ends with them.
      subtitleView.setText(StringUtils.format(this, R.string.emergency_bluetooth_search_result, new Object[]{BluetoothDataGenerator.countDevices(bluetoothClient.devices)}));
      disposables.c(bluetoothClient.devicesStream.compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new BluetoothChatConsumer(this, 0)));
      
   }

   @Override
   public final void initLoaders() {
      // Starts loader 5 with no arguments through the base loaderCallbacks, then refreshes the
      // header.
      LoaderManager.getInstance(this).initLoader(5, null, loaderCallbacks);
      updateChatState();
   }

   @Override
   public final void updateChatState() {
      super.updateChatState();
      if (chatState != null) {
         // Runs only when the base class has produced a state. It wraps that state with the
         // current title text, this chat's messageContext, the read-only flag and a CallAction on
         // the view model, and then applies it.
         chatState = new ChatHeaderState(chatState, titleView.getText().toString(), 0, false, false, messageContext, false, false, ChatHelper.isValid(conversationId), false, getMessagingPresenter(), getPermissionManager(), null, isReadOnly, new CallAction((BluetoothChatViewModel) getChatViewModel(), 2));
         chatState.fixedTitle = true;
         chatState.apply();
      }

   }

   @Override
   public final int getChatType() {
      return 5;
   }

   @Override
   public final boolean canSendLocation() {
      return false;
   }

   @Override
   public final boolean canAttachFiles() {
      return false;
   }

   @Override
   public final boolean isVoiceMessageAllowed() {
      return false;
   }

   @Override
   public final boolean isBroadcastAllowed() {
      return false;
   }

   // Packets are handed out one at a time; the next one is emitted from onMessageFinished.
   public final void subscribeToPacketQueue() {
      // BUFFER keeps every pushed packet and rebatchRequests(1) pulls them one at a time, each
      // after a 200 ms delay. concatMapIterable and concatMap finish each item before the next
      // starts. An error reaches the third consumer and, as in any Rx chain, ends the
      // subscription, so later packets are no longer processed.
      disposables.c(this.packetSubject.
         toFlowable(BackpressureStrategy.BUFFER).
         rebatchRequests(1).
         delay(200L, TimeUnit.MILLISECONDS, Schedulers.a).
         map(new BluetoothChatFunction(this, 0)).
         doOnNext(new IndexedConsumer(29)).
         concatMapIterable(new BluetoothChatFunction(this, 1)).
         filter(new SettingsDividerProvider(this, 0)).
         toObservable().
         concatMap(new BluetoothChatFunction(this, 2)).
         subscribe(new BluetoothChatConsumer(this, 1), new BluetoothChatConsumer(this, 2)));
   }

   @Override
   public final boolean isSearchEnabled() {
      return false;
   }

   /**
    * If playback throws SecurityException, the health event is tracked and notification policy
    * access settings open with request code 1; a successful result retries this method through
    * onActivityResult.
    */
   public final void startWhistle() {
      try {
         SoundPlayerUtils.play(this, PlaySoundType.BLUETOOTH_SEARCH, true);
         whistleContainer.setContentDescription(this.getString(R.string.emergency_accessibility_bluetooth_whistle_off));
         whistleText.setText(R.string.emergency_bluetooth_whistle_off);
         AnalyticsTracker.trackEvent(this, "State", new Pair<>("State", "On"));
      } catch (SecurityException e) {
         ((BipHealthAnalyticsImpl) healthAnalytics.get()).track(new BluetoothChatHealth.OnPlayLoudSoundError(e));
         ViewUtils.startActivityForResultSafely(this, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"), 1, true);
      }

   }

   /**
    * Mirror of startWhistle, using request code 2 so onActivityResult retries the stop rather than
    * the start.
    */
   public final void stopWhistle() {
      try {
         SoundPlayerUtils.stop(this, PlaySoundType.BLUETOOTH_SEARCH);
         whistleContainer.setContentDescription(this.getString(R.string.emergency_accessibility_bluetooth_whistle_on));
         whistleText.setText(R.string.emergency_bluetooth_whistle);
         AnalyticsTracker.trackEvent(this, "State", new Pair<>("State", "Off"));
      } catch (SecurityException e) {
         ((BipHealthAnalyticsImpl) healthAnalytics.get()).track(new BluetoothChatHealth.OnStopLoudSoundError(e));
         ViewUtils.startActivityForResultSafely(this, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"), 2, true);
      }
   }

   @Override
   public final void sendTextMessage() {
      // Trimmed first, so input that is only whitespace sends nothing and leaves the composer
      // untouched.
      String text = getInputText().trim();
      if (text.length() >= 1) {
         // With no devices only an info dialog is shown; the input keeps its text and
         // onMessageSent is not called.
         if (bluetoothClient.devices.size() == 0) {
            BipDialogBuilder2 dialogBuilder = new BipDialogBuilder2(BipDialogType.Info.INSTANCE);
            dialogBuilder.messageResId = R.string.emergency_bluetooth_noone_alert;
            dialogBuilder.buttonTextResId = R.string.dialog_btn_ok;
            dialogBuilder.cancelable = true;
            dialogBuilder.build().show(this.getSupportFragmentManager());
         } else {
            messageInput.setText(null);
            BluetoothMessageType messageType = BluetoothMessageType.TEXT;
            int peerCount = bluetoothClient.devices.size();
            AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "sendMessage receivers count: " + peerCount);
            if (peerCount != 0) {
               // The literal is never empty, so the event is tracked for every message sent.
               if (!TextUtils.isEmpty("Text")) {
                  AnalyticsTracker.trackEvent(this, "BluetoothEmergencySendMessage", new Pair<>("Type", "Text"));
               }

               String nextId = Packet.nextID();
               // A null packet id is replaced by an empty string.
               String packetId = nextId == null ? "" : nextId;
               long timestamp = TimeUtils.now();
               String senderId = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.t();
               BluetoothMessageType packetType = messageType == null ? BluetoothMessageType.UNKNOWN : messageType;
               BluetoothMessagePacket newMessage = new BluetoothMessagePacket(1, packetId, 0, 1, timestamp, text, senderId, null, packetType);
               AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "message created, id: " + newMessage.getId());
               AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "addBluetoothMessageToDB id: " + newMessage.getId());
               BluetoothMessageStore messageStore = BluetoothMessageStore.getInstance();
               int sentState = MessageDeliveryState.XMPP_SUCCESS_SENT.getValue();
               // The save runs asynchronously and is held in disposables; queueing and emitting
               // below do not wait for it to succeed.
               disposables.c(Single.fromCallable(new com.airbnb.lottie.j(messageStore, newMessage, sentState, null, 1))
                     .doOnSuccess(new BluetoothStoreSuccessConsumer(messageStore, 1)).compose(freemarker.log.SchedulerTransformers.ioToMain())
                     .subscribe(new PacketSavedConsumer(newMessage, 0), new PacketSaveErrorConsumer(this, newMessage, 0)));
               AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "sending long message or for old devices");
               this.messageQueue.add(newMessage);
               int messageQueueSize = this.messageQueue.size();
               AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "message in a queue position: " + messageQueueSize);
               // A packet is emitted only if the queue was empty before it was added. If A is
               // already queued, adding B makes the size 2 and B waits for onMessageFinished.
               if (messageQueueSize == 1) {
                  this.packetSubject.onNext(newMessage);
               }

               // Short packets are also sent directly to devices that accept them.
               if (newMessage.toBytes().length <= 515) {
                  ArrayList endpointIds = new ArrayList();
                  Iterator deviceIterator = bluetoothClient.devices.iterator();

                  while(deviceIterator.hasNext()) {
                     BluetoothDeviceInfo device = (BluetoothDeviceInfo)deviceIterator.next();
                     if (device.supportsShortMessages) {
                        endpointIds.add(((com.polidea.rxandroidble2.internal.j)device.device).a);
                     }
                  }

                  if (endpointIds.isEmpty()) {
                     AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "No devices support short messages");
                  } else {
                     AppLogger.debug(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "sending short message");
                     // The service receives the packet's raw bytes under "ble_message_extra"; the
                     // packet stays in messageQueue as well.
                     Intent intent = new Intent(this, BipBluetoothGattService.class);
                     intent.putExtra("ble_message_extra", newMessage.toBytes());
                     ServiceStarter.start(this, intent, "sendMessage");
                  }
               }
            }

            // Called for any send that reached a non-empty device list, after the packet is
            // queued.
            this.onMessageSent();
         }

      }
   }

   /**
    * Each call marks one receiver as done. From a count of 2, the first call only lowers it to 1;
    * the second lowers it to 0, removes the head and emits the next queued packet, if there is
    * one. The count is not reset here.
    */
   public final void onMessageFinished() {
      this.receiversSubject.onNext(true);
      --this.receiversCount;
      AppLogger.log(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", "receiversCount: " + this.receiversCount);
      if (this.receiversCount <= 0) {
         if (this.messageQueue.size() != 0) {
            this.messageQueue.remove(0);
         }

         int messageInQueue = this.messageQueue.size();
         if (messageInQueue != 0) {
            BluetoothMessagePacket nextPacket = (BluetoothMessagePacket)this.messageQueue.get(0);
            AppLogger.log(AppLogger.DEFAULT_LEVEL, "BluetoothChatActivity", android.support.v4.media.StringTemplates.w("processNextMessageInQueue left: ", messageInQueue, "   , nextPacket: ").append(nextPacket.getId()).toString());
            this.packetSubject.onNext(nextPacket);
         }

      }
   }

   @Override
   public final void onDraftChanged(String draft) {
   }

   @Override
   public final void onDestroy() {
      // Unregisters the observer added in onCreate before the base teardown.
      this.getContentResolver().unregisterContentObserver(this.contentObserver);
      super.onDestroy();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK; only then is the whistle action that hit the SecurityException
      // tried again.
      if (resultCode == -1) {
         switch(requestCode) {
         case 1:
            BluetoothChatActivityJava.this.startWhistle();
            break;
         case 2:
            BluetoothChatActivityJava.this.stopWhistle();
         }
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Stops the sound when the screen leaves the foreground, but only if the player reports that
      // it is playing.
      if (SoundPlayerUtils.isPlaying) {
         this.stopWhistle();
      }

      // Stops the GATT service that onResume may have started.
      this.stopService(new Intent(this, BipBluetoothGattService.class));
      this.bluetoothClient.log("BluetoothChatActivity, onPause");
   }

   @Override
   public final void onResume() {
      super.onResume();
      // When ViewUtils.hasRequiredPermissions() returns true, the Bluetooth permission request
      // runs with PermissionCallbackAction; otherwise the service and the client are started
      // directly.
      if (ViewUtils.hasRequiredPermissions()) {
         getPermissionManager().request(new PermissionCallbackAction(this, 3), PermissionConstants.BLUETOOTH);
      } else {
         Intent intent = new Intent(this, BipBluetoothGattService.class);
         ServiceStarter.start(this, intent, "startBluetoothService");
         bluetoothClient.start();
      }

      this.updateChatState();
   }

}
