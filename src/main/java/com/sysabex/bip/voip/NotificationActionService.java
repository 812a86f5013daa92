/*
 * Runs a foreground service that shows the ongoing-call notification for a one-to-one call or a
 * multiparty call, and carries out that notification's buttons. Each button is a PendingIntent
 * that sends an action string back to this same service, and onStartCommand dispatches on that
 * string to post a notification, hang up, toggle mute, leave, or stop. Posting builds the
 * notification and calls startForeground at once without an avatar, then loads the avatar on a
 * background thread and posts again under the same id. The avatarLoad field is the shared state:
 * every new post and every stop disposes the previous load, so a late avatar cannot bring back a
 * notification that was replaced or removed.
 */
package com.sysabex.bip.voip;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.InCallActivity;
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity;
import com.sysabex.data.channel.NotificationChannelDataSource;
import com.sysabex.data.channel.NotificationChannelType;

import org.linphone.core.Call;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import unnamed.ExceptionLogger;
import unnamed.ImageLoader;
import com.sysabex.bip.image.AvatarLoader;
import androidx.annotation.Nullable;
import unnamed.DateFormatHelper;
import com.sysabex.voip.CoreProvider;
import unnamed.MultipartyCallManager;
import common.Logger;
import unnamed.BroadcastSmsHelper;
import unnamed.CallEvent;
import unnamed.CoreManager;

public class NotificationActionService extends Service {

    private static final String TAG = "NotificationActionService";

    /** The avatar load under way for the notification posted last. */
    private Disposable avatarLoad = Disposables.disposed();

    /**
     * Picks a white call glyph on Lollipop (API 21) and later, and the app logo drawable before
     * that; it is static, so other classes can call it without a service instance.
     */
    public static int getNotificationIcon(){
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_call_white_24dp : R.drawable.bip_logo_55;
    }

    /**
     * Reads CallManager.currentContact when it runs, not when the notification was built, and
     * returns null when there is no current contact; it blocks like loadAvatar because it
     * delegates to it.
     */
    private static Bitmap getCurrentCallAvatar(Context context) {

        if(CallManager.currentContact != null){

            return loadAvatar(context, CallManager.currentContact.jid);
        }

        return null;
    }

    /**
     * Blocks the calling thread until the image is loaded and decoded, so it must not run on the
     * main thread (the image library refuses it there). Returns null when the jid has no avatar,
     * and also on any load failure (the failure is logged), so callers must accept null.
     */
    public static Bitmap loadAvatar(Context context, String jid) {

        String downloadPath = null;

        // Checks for an avatar first, so a jid without one returns null without touching the image
        // loader.
        boolean avatarExQ = AvatarLoader.hasAvatar(jid);
        if (avatarExQ) {

            downloadPath = AvatarLoader.getAvatarPath(jid);

            try {

                // The bitmap is sized to 300 by 300 pixels and cropped to a circle, and
                // submit().get() waits on the future for the result, which is what makes this
                // method block.
                return ImageLoader.with(context)
                        .asBitmap()
                        .load(downloadPath).override(300, 300).circleCrop().submit().get();

            } catch (Exception ex) {
                // The failure is only logged, so control falls through to the null return.
                ExceptionLogger.log(ex);
            }
        }

        return null;
    }

    /**
     * Commands arrive on the main thread, so the avatar is loaded in the background, and the
     * notification is posted again under the same id once it has it. A later post or a stop
     * drops a load still under way.
     */
    private void postAvatar(int id, NotificationCompat.Builder notifBuilder, Callable<Bitmap> avatar) {
        // Disposing first cancels the load for the previous post; without it an older load could
        // finish later and call startForeground with the older builder, putting the older
        // notification back over the newer one.
        avatarLoad.dispose();
        // Schedulers.single() runs the loads one at a time on one background thread, and the
        // result is observed on the main thread where startForeground is called. When the callable
        // returns null the Maybe completes empty, so nothing is reposted and the notification
        // keeps its avatar-less form; errors only go to ExceptionLogger.
        avatarLoad = Maybe.fromCallable(avatar)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> startForeground(id, notifBuilder.setLargeIcon(loaded).build()),
                        ExceptionLogger::log);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Actions are compared ignoring case, and an action that matches no branch does nothing.
        // The result START_REDELIVER_INTENT asks the system to restart the service and deliver the
        // intent again if the process is killed.
        if (intent.getAction().equalsIgnoreCase("CALL_NOTIFICATION_ACTION_START_FOREGROUND")) {

            // Both extras come from whoever started the service; contentTitle must be non-null,
            // because showCallNotification calls contains on it.
            String contentTitle = intent.getStringExtra("contentTitle");
            String message      = intent.getStringExtra("message");
            showCallNotification(contentTitle, message);

        } else if (intent.getAction().equalsIgnoreCase("CALL_NOTIFICATION_ACTION_HANGUPVOICE")) {

            // Both hangup actions end the current call the same way; only the reason differs,
            // which tells CallManager whether the voice button or the video button was pressed.
            CallManager.getInstance().terminateCall(CallEvent.NOTIFICATION_VOICE_HANGUP.getReason());

        } else if (intent.getAction().equalsIgnoreCase("CALL_NOTIFICATION_ACTION_HANGUPVIDEO")) {

            CallManager.getInstance().terminateCall(CallEvent.NOTIFICATION_VIDEO_HANGUP.getReason());

        } else if (intent.getAction().equalsIgnoreCase("CALL_NOTIFICATION_ACTION_MUTE")) {

            // Toggles mute without rebuilding the notification here, so the mute button keeps its
            // old label until a start action posts the notification again.
            CallManager.getInstance().toggleMute(this);

        } else if (intent.getAction().equalsIgnoreCase("MULTIPARTY_CALL_NOTIFICATION_ACTION_MUTE")) {

            MultipartyCallManager.getInstance().toggleMute(this);

        } else if (intent.getAction().equalsIgnoreCase("MULTIPARTY_CALL_NOTIFICATION_ACTION_LEAVE")) {

            MultipartyCallManager.getInstance().leaveCall(this);

        } else if (intent.getAction().equalsIgnoreCase("CALL_NOTIFICATION_ACTION_STOP_FOREGROUND")) {

            // Cancels a pending avatar load before removing the notification, so a late result
            // cannot call startForeground and bring it back; stopForeground(true) removes the
            // notification and stopSelf ends the service.
            avatarLoad.dispose();
            stopForeground(true);
            stopSelf();
        } else if (intent.getAction().equalsIgnoreCase("MULTIPARTY_CALL_NOTIFICATION_ACTION_START_FOREGROUND")) {

            // The group jid extra drives both the title and the avatar of the multiparty
            // notification.
            showMultipartyNotification(intent.getStringExtra("groupJid"));
        } else if (intent.getAction().equalsIgnoreCase("MULTIPARTY_CALL_NOTIFICATION_ACTION_STOP_FOREGROUND")) {

            // Same order as the one-to-one stop: drop the avatar load, remove the notification,
            // then end the service.
            avatarLoad.dispose();
            stopForeground(true);
            stopSelf();

        }

        return START_REDELIVER_INTENT;

    }

    /**
     * Builds the one-to-one call notification, adds the hangup and mute buttons only while the
     * call's streams are running, and chooses the activity opened on tap from the call state.
     */
    private void showCallNotification(final String contentTitle, final String message) {

        String mContentTitle = contentTitle;
        // A title that contains "anonymous" anywhere, for example "anonymous@host", is replaced by
        // the localized unknown-number name.
        if (mContentTitle.contains("anonymous")) {

            mContentTitle = getString(R.string.unknown_number_contact_name);
        }

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(NotificationActionService.this,
                new NotificationChannelDataSource(this).getChannelId(NotificationChannelType.MUTE))
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(mContentTitle)
                .setContentText(message)
                .setTicker(message);

        // Ongoing, so the user cannot swipe the notification away while the call lasts.
        notifBuilder.setOngoing(true);
        // InCallActivity is the tap target by default; it is kept when there is no current call,
        // and when the call state matches none of the branches below.
        Intent activity = new Intent(this, InCallActivity.class);

        BipApplication application = BipApplication.getInstance();
        Call currentCall = application.getCurrentCall();

        if (currentCall != null) {

            if (currentCall.getState() == Call.State.StreamsRunning) {

                notifBuilder.setUsesChronometer(true);
                // Back-dates the chronometer base by the call duration in seconds: for a call 65
                // seconds old at time T, when = T - 65000, so the chronometer starts at 1:05
                // instead of 0:00.
                notifBuilder.setWhen(System.currentTimeMillis() - (currentCall.getDuration() * 1000));

                // The video hangup button is used only when local video, remote video and the
                // camera are all enabled; in every other case the voice hangup button is used.
                // Both carry the same label and differ only in icon and action.
                if (currentCall.getCurrentParams().isVideoEnabled()
                        && currentCall.getRemoteParams().isVideoEnabled()
                        && CoreProvider.getInstance().isCameraEnabled()) {

                    Intent i = new Intent(NotificationActionService.this,
                            NotificationActionService.class);
                    i.setAction("CALL_NOTIFICATION_ACTION_HANGUPVIDEO");
                    // Request code 7002 is the same number as the notification id; FLAG_IMMUTABLE
                    // is required for PendingIntents from Android 12 on.
                    PendingIntent hangupVideoPendingIntent = PendingIntent.getService(
                            NotificationActionService.this, 7002,
                            i,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notifBuilder.addAction(
                            new NotificationCompat.Action(R.drawable.ic_videocam_off_white_24dp,
                                    getString(R.string.call_quit_action),
                                    hangupVideoPendingIntent));
                } else {

                    Intent i = new Intent(NotificationActionService.this,
                            NotificationActionService.class);
                    i.setAction("CALL_NOTIFICATION_ACTION_HANGUPVOICE");
                    PendingIntent hangupVoicePendingIntent = PendingIntent.getService(
                            NotificationActionService.this, 7002,
                            i,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    notifBuilder.addAction(
                            new NotificationCompat.Action(R.drawable.ic_call_end_white_24dp,
                                    getString(R.string.call_quit_action),
                                    hangupVoicePendingIntent));

                }

                // Both mute labels send the same action; the label shows what a tap will do, taken
                // from CoreManager's current mic state: "turn off" while the mic is live, "turn
                // on" while it is muted.
                Intent i = new Intent(NotificationActionService.this,
                        NotificationActionService.class);
                i.setAction("CALL_NOTIFICATION_ACTION_MUTE");
                PendingIntent mutePendingIntent = PendingIntent.getService(NotificationActionService.this,
                        7002,
                        i,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                if (!CoreManager.getInstance().isMicMuted()) {

                    notifBuilder.addAction(
                            new NotificationCompat.Action(R.drawable.ic_mic_off_white_24dp,
                                    getString(R.string.mic_turn_off),
                                    mutePendingIntent));

                } else {

                    notifBuilder.addAction(
                            new NotificationCompat.Action(R.drawable.ic_mic_white_24dp,
                                    getString(R.string.mic_turn_on),
                                    mutePendingIntent));

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    notifBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                }
            }

            // Tap target by state: running, updating and outgoing states open InCallActivity,
            // IncomingReceived opens IncomingCallActivity, and Error opens
            // CallEndedShowReasonActivity only when CallManager.callEndReason is set.
            Call.State callState = currentCall.getState();
            if ((callState == Call.State.StreamsRunning) || (callState == Call.State.Updating) || (callState == Call.State.UpdatedByRemote)) {
                activity = new Intent(this, InCallActivity.class);
            } else if (callState == Call.State.IncomingReceived) {
                activity = new Intent(this, IncomingCallActivity.class);
            } else if (callState == Call.State.OutgoingInit
                    || callState == Call.State.OutgoingProgress
                    || callState == Call.State.OutgoingRinging
                    || callState == Call.State.OutgoingEarlyMedia) {
                activity = new Intent(this, InCallActivity.class);

            } else if (callState == Call.State.Error) {

                if (CallManager.callEndReason != null) {
                    activity = new Intent(this, CallEndedShowReasonActivity.class);
                }
            }
        }

        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for request code 7002 but puts the
        // newly chosen activity intent into it.
        notifBuilder.setContentIntent(PendingIntent.getActivity(this, 7002, activity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        notifBuilder.setAutoCancel(false);
        notifBuilder.setLights(Color.BLUE, 500, 500);

        notifBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        Logger.e(TAG, "Current Call Notification show time: " + System.currentTimeMillis());
        // Posts at once, so the service is in the foreground without waiting for the image;
        // postAvatar then posts the same builder again under 7002 with the avatar as the large
        // icon.
        startForeground(7002, notifBuilder.build());
        postAvatar(7002, notifBuilder, () -> getCurrentCallAvatar(getApplicationContext()));
    }

    /**
     * Builds the multiparty notification: the group name as title, a chronometer from the stored
     * call start, leave and mute buttons, and a tap that opens the multiparty call screen.
     */
    private void showMultipartyNotification(String multipartyGroupJid){

        String message = getString(R.string.mc_on_going_call);

        String title = BroadcastSmsHelper.getGroupName(NotificationActionService.this,
                multipartyGroupJid);

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(NotificationActionService.this,
                new NotificationChannelDataSource(this).getChannelId(NotificationChannelType.MUTE))
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message);

        // The call id for the group is used to look up the stored start time, so the chronometer
        // counts from when the call began, not from when this notification was posted.
        long callId = MultipartyCallManager.getInstance().getCallId(NotificationActionService.this, multipartyGroupJid);

        long startTime = DateFormatHelper.getInstance(NotificationActionService.this).getCallStartTime(callId);
        notifBuilder.setUsesChronometer(true);
        notifBuilder.setWhen(startTime);
        notifBuilder.setOngoing(true);

        Intent i1 = new Intent(NotificationActionService.this,
                NotificationActionService.class);
        i1.setAction("MULTIPARTY_CALL_NOTIFICATION_ACTION_LEAVE");
        // Multiparty PendingIntents use request code 8801, the same number as the multiparty
        // notification id.
        PendingIntent hangupPendingIntent = PendingIntent.getService(NotificationActionService.this,
                8801,
                i1,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_end_call_white_24dp,
                getString(R.string.leave_multiparty_call),
                hangupPendingIntent);
        notifBuilder.addAction(action);

        Intent i = new Intent(NotificationActionService.this,
                NotificationActionService.class);
        i.setAction("MULTIPARTY_CALL_NOTIFICATION_ACTION_MUTE");
        PendingIntent mutePendingIntent = PendingIntent.getService(NotificationActionService.this,
                8801,
                i,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action action2;
        // The label follows MultipartyCallManager's mute state at build time, in the same way as
        // the one-to-one mute button.
        if (!MultipartyCallManager.getInstance().isMuted()) {
            action2 = new NotificationCompat.Action(2131233682,
                    getString(R.string.mic_turn_off),
                    mutePendingIntent);
        } else {
            action2 = new NotificationCompat.Action(2131233692,
                    getString(R.string.mic_turn_on),
                    mutePendingIntent);
        }

        notifBuilder.addAction(action2);

        // The activity is addressed through setClassName with a string, so that string must match
        // the activity's fully qualified class name exactly.
        Intent activity = new Intent().setClassName(this, "com.sysabex.bip.voip.multiparty.MultipartyCallActivity");
        notifBuilder.setContentIntent(PendingIntent.getActivity(this, 8801, activity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notifBuilder.setAutoCancel(false);
        notifBuilder.setLights(Color.BLUE, 500, 500);

        notifBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        Logger.e(TAG, "Current Call Notification show time: " + System.currentTimeMillis());
        startForeground(8801, notifBuilder.build());
        // The avatar comes from the group jid, loaded off the main thread by postAvatar.
        postAvatar(8801, notifBuilder, () -> loadAvatar(this, multipartyGroupJid));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started with intents, never bound.
        return null;
    }
}
