/*
 * Shows a full-screen incoming group-call prompt over the lock screen that rings and vibrates
 * until the user accepts, dismisses or sends a message, the 30-second timer fires, or the call
 * stops being active. The participant entity comes from the launching intent and supplies the
 * caller and group JIDs used for the name, the avatars and the message. The shared userDismiss
 * flag decides whether onPause posts a local call notification. User actions and the end of the
 * call set it true, and the timer sets it false. finish is overridden to stop the timer and the
 * ringing before closing the task.
 */
package com.sysabex.bip.voip.multiparty;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.push.LocalNotificationHandler;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.entities.Sql.MultipartyCallParticipantEntity;
import com.sysabex.entities.Sql.UserEntity;

import java.util.concurrent.TimeUnit;

import org.linphone.receivers.BluetoothManager;
import org.linphone.mediastream.video.capture.hwconf.Hacks;

import com.sysabex.bip.image.AvatarLoader;
import unnamed.AvatarPlaceholder;
import unnamed.ContentUris;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.MultipartyCallManager;
import common.Logger;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import unnamed.PreferencesProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BroadcastSmsHelper;
import o.ContactRepository;
import com.sysabex.data.util.JidUtils;

public class IncomingMultipartyActivity extends AppCompatActivity {
    public static final String EXTRA_PARTICIPANT_ENTITY = "EXTRA_PARTICIPANT_ENTITY";
    private static final int CALL_END_DURATION_IN_SECOND = 30;
    private static final String TAG = "IncomingMultipartyActivity";
    MultipartyCallParticipantEntity entity;
    private TextView tvDisplayName;
    private View vAccept;
    private View vDismiss;
    private View vSendMessage;
    private BroadcastReceiver screenOffReceiver;
    private Vibrator mVibrator;
    boolean mAudioFocused;
    private ImageView ivGroupAvatar;
    private TextView tvMessage;
    private ImageView ivUserAvatar;
    private CompositeDisposable endScreenDisposables;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * True once the user has acted or the call has ended. In that case onPause posts no local
     * notification.
     */
    private boolean userDismiss = false;
    /**
     * Any change under the participants URI, descendants included, re-checks the call and closes
     * the screen without a notification once it is no longer active.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (!MultipartyCallManager.isCallActive(getApplicationContext(), entity.getGroupJid())) {
                userDismiss = true;
                finish();
            }
        }
    };

    @Override
    @SuppressLint("StringFormatMatches")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These flags let the prompt show over the keyguard, turn the screen on and keep it on
        // while it rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Created before the entity check because the overridden finish disposes it, and finish
        // can already run a few lines below. The audio and vibrator services are fetched early for
        // the same reason, since finish calls stopRinging.
        endScreenDisposables = new CompositeDisposable();

        setContentView(R.layout.activity_incoming_multiparty);

        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        mVibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));

        entity = ((MultipartyCallParticipantEntity) getIntent().getSerializableExtra(EXTRA_PARTICIPANT_ENTITY));
        if (entity == null) {
            finish();
            return;
        }

        vAccept = findViewById(R.id.vVoipCallAccept);
        vDismiss = findViewById(R.id.vVoipCallDismiss);
        vSendMessage = findViewById(R.id.vVoipCallMessage);
        tvDisplayName = ((TextView) findViewById(R.id.tvVoipCallDisplayName));
        ivUserAvatar = (ImageView) findViewById(R.id.ivVoipCall);
        ivGroupAvatar = (ImageView) findViewById(R.id.incoming_call_multiparty_group_avatar);
        tvMessage = (TextView) findViewById(R.id.incoming_call_multiparty_message);

        // Only the alias column is read. A null result means the caller is not a known contact,
        // and the name then falls back to one derived from the JID.
        UserEntity userEntity = ContactRepository.findUser(BipApplication.getAppContext(), entity.getUserJid(), new String[]{"alias"});

        if (userEntity != null) {
            tvDisplayName.setText(userEntity.getAlias());
        } else {
            tvDisplayName.setText(JidUtils.getDisplayName(entity.getUserJid()));
        }

        // Accepting is refused with a toast while another call is in progress, and the prompt
        // stays open. Otherwise userDismiss is set before finish so onPause posts no notification,
        // and the group chat opens with the join action extra.
        vAccept.setOnClickListener(l -> {
            if (CallManager.isInCall()) {
                Toast.makeText(this, getString(R.string.incoming_multiparty_group_in_call_while_calling), Toast.LENGTH_LONG)
                        .show();

            } else {
                userDismiss = true;
                MultipartyCallManager.getInstance().clearNotification(BipApplication.getAppContext());
                String jid = entity.getGroupJid();
                Intent intent = new Intent(getApplicationContext(), ChatHelper.getChatActivityClass(jid));
                intent.putExtra("DummyNotificationActivity_EXTRA_MULTIPARTY_CALL_NOTIFICATION_ACTION", "DummyNotificationActivity_MULTIPARTY_CALL_NOTIFICATION_ACTION_JOIN");
                intent.putExtra("EXTRA_WITH_JID", jid);
                finish();
                startActivity(intent);
            }
        });

        vDismiss.setOnClickListener(l -> {
            userDismiss = true;
            finish();
        });

        // Opens the same group chat as accepting, but without the join action extra and with
        // FLAG_ACTIVITY_NEW_TASK.
        vSendMessage.setOnClickListener(l -> {
            userDismiss = true;
            MultipartyCallManager.getInstance().clearNotification(BipApplication.getAppContext());
            String jid = entity.getGroupJid();
            Intent intent = new Intent(getApplicationContext(), ChatHelper.getChatActivityClass(jid));
            intent.putExtra("EXTRA_WITH_JID", jid);
            finish();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });


        // Fallback text for the caller avatar when the contact is unknown.
        String avatarAlias = "#";

        if (userEntity != null) {
            avatarAlias = userEntity.getAlias();
        }

        String groupName = BroadcastSmsHelper.getGroupName(getApplicationContext(), entity.getGroupJid());

        AvatarLoader.load(AvatarLoader.with(ivUserAvatar, entity.getUserJid())
                .setCircular(true)
                .setFallbackText(avatarAlias)
                .setShowPresence(false));

        AvatarLoader.load(AvatarLoader.with(ivGroupAvatar, entity.getGroupJid())
                .setShowPresence(false)
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholder(new AvatarPlaceholder(R.drawable.default_multiparty_avatar_chat_list)));


        String alias;
        if (userEntity == null) {
            alias = JidUtils.getDisplayName(entity.getUserJid());
        } else {
            alias = userEntity.getAlias();
        }
        // The formatted text then has every occurrence of the alias removed, including any inside
        // the group name, and every comma. A result of "Ann, Friends" would become " Friends".
        String message = getString(R.string.incoming_call_multiparty_description, alias, groupName);
        message = message.replace(alias, "").replace(",", "");
        tvMessage.setText(message);


        // After 30 seconds the screen closes on the main thread with userDismiss false. The
        // onPause that finishing triggers then posts the local notification.
        endScreenDisposables.add(Observable
                .timer(CALL_END_DURATION_IN_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    userDismiss = false;
                    finish();
                }));

        // Vibration is on unless the "call_vibration" preference turns it off.
        boolean vibrate = PreferencesProvider.getPreferences().getBoolean("call_vibration", true);

        // If the call has already ended, the screen closes before ringing starts or the observer
        // is registered. finish also disposes the timer set up above.
        if(!MultipartyCallManager.isCallActive(this, entity.getGroupJid())){
            finish();
            return;
        }

        // The player is kept so stopRinging can stop and release it. It is null when nothing
        // plays, while vibration may still run.
        mediaPlayer = startRinging(SoundUtils.shouldPlaySound(this, SoundUtils.PlaySoundType.CALL), vibrate);

        getContentResolver().registerContentObserver(ContentUris.Participants.CONTENT_URI, true, contentObserver);
    }

    /**
     * Can be called repeatedly from finish, onPause, screen-off and key presses. The player is
     * nulled after release, and focus is abandoned only while the flag shows it is held. The
     * Bluetooth check only logs.
     */
    public synchronized void stopRinging() {
        Logger.debug(TAG, "stopRinging");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        if (mAudioFocused) {
            audioManager.abandonAudioFocus(null);
            mAudioFocused = false;
        }

        if (Hacks.needGalaxySAudioHack()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            Logger.debug(TAG, "Stopped ringing, routing back to earpiece");
        }
    }

    @Override
    public void finish() {
        // Disposing first keeps the pending timer from calling finish again. On Lollipop and later
        // the task is also removed from recents.
        endScreenDisposables.dispose();
        stopRinging();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from unregistering is ignored, for example when onResume never
            // registered the receiver because the screen closed in onCreate.
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
        }

        getContentResolver().unregisterContentObserver(contentObserver);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving without a user action, as on the timeout or another app coming forward, posts a
        // notification for the call. Ringing is stopped here and never restarted, because
        // startRinging runs only from onCreate.
        if (!userDismiss) {
            new LocalNotificationHandler().buildLocalMultipartyCallNotification(this, entity.getGroupJid(), entity.getUserJid());
        }
        stopRinging();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MultipartyCallManager.attach(this);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The receiver is registered once per instance and stays registered until onDestroy, not
        // just while resumed.
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver();
            registerReceiver(screenOffReceiver, filter);
        }
        // The call may have ended while the screen was in the background.
        if(!MultipartyCallManager.isCallActive(this, entity.getGroupJid())){
            finish();
        }
    }


    /**
     * Requests transient focus on the given stream. The flag is set only when focus is granted, so
     * stopRinging abandons focus only when it is actually held.
     */
    private void requestAudioFocus(int stream) {
        if (!mAudioFocused) {
            int res = audioManager.requestAudioFocus(null, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Logger.debug(TAG, "Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                mAudioFocused = true;
        } else {
            Logger.debug(TAG, "requestAudioFocus=>Audio focus is already taken, no need to request again");
        }
    }


    /**
     * Turning the screen off silences the ring and vibration but leaves the prompt open.
     */
    class ScreenOffReceiver extends BroadcastReceiver {
        private ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                if (mediaPlayer != null) {
                    stopRinging();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume and power keys are consumed to silence the ringing. All other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                stopRinging();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a user dismissal, so no notification is posted.
        userDismiss = true;
        super.onBackPressed();
    }

    @Nullable
    private synchronized MediaPlayer startRinging(boolean playSound, boolean vibrate) {
        MediaPlayer mediaPlayer = null;
        if (!playSound && !vibrate)
            return null;

        audioManager.setMode(AudioManager.MODE_RINGTONE);
        try {
            // Vibration depends on the ringer mode: vibrate and normal allow it, silent suppresses
            // it. Sound depends only on playSound.
            if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
                    && audioManager != null && vibrate) {
                // Vibrate for 1000 ms, pause 1000 ms, repeated
                mVibrator.vibrate(new long[]{0, 1000, 1000}, 1);
            }

            if (playSound) {
                BluetoothManager.getInstance().disableBluetoothSCO();
                requestAudioFocus(AudioManager.STREAM_RING);

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

                Uri ringUri = SoundUtils.getSoundUri(this, SoundUtils.PlaySoundType.MULTIPARTY_CALL_START);
                // With no sound configured, only vibration remains active and the half-built
                // player is released.
                if (ringUri == null) {
                    mediaPlayer.release();
                    return null;
                }

                mediaPlayer.setDataSource(this, ringUri);
                mediaPlayer.prepare();
                // Looping keeps the ring going until stopRinging releases the player.
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown; the player built so far is released.
            Logger.error(TAG, "startRinging", e);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        return mediaPlayer;
    }
}
