/*
 * Lets the user pick the SMS notification sound from a list, plays a preview of each choice, and
 * stores the choice when the done action is pressed. onCreate builds the list and hands its
 * selection listener this activity and the same sound list. playSoundAt records the chosen value
 * in selectedSound and swaps the preview players, while onOptionsItemSelected later reads
 * selectedSound, saves it to the app preferences and, on Android O and above, puts the resulting
 * Uri into the SMS notification channel.
 */
package com.sysabex.bip.sms.ui.activities;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.sms.ui.adapters.SmsMessageSoundsListAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.data.util.notification.EBipNotificationChannel;

import java.util.ArrayList;

import common.AppPreferences;
import common.NavigationClickListener;
import common.NotificationChannelManager;
import common.PlaybackCompletionListener;
import common.SoundSelectionListener;

public class SmsMessageSoundSettingsActivity extends BaseFragmentActivity {
    /**
     * These static settings drive decode: while decodeBytes is true only the byte-array branch
     * runs, and charOffset is subtracted from every table entry read.
     */
    private static boolean decodeChars = true;
    private static char[] charTable = {};
    private static boolean decodeBytes = true;
    private static int charOffset = 152;

    private RecyclerView recyclerView;

    private MediaPlayer mediaPlayer;
    private Ringtone ringtone;
    private NotificationChannelManager channelManager;

    /**
     * Stays empty until a sound has been previewed, and an empty value tells the done action to
     * keep whatever sound is already stored.
     */
    private String selectedSound = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.settings_message_sounds);

            // Created here because the done action needs it to update the notification channel on
            // Android O and above.
            channelManager = new NotificationChannelManager(this);

            recyclerView = findViewById(R.id.rvMessageSounds);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            toolbar.setTitle(R.string.chat_settings_message_sounds);
            toolbar.setBackgroundColor(getResources().getColor(R.color.bip_new_design_blue));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
            // The int in first goes to the adapter with the list, and the second string of each
            // pair is the value that is later stored and parsed as a Uri.
            Pair<Integer, ArrayList<Pair<String, String>>> items = SoundUtils.getSounds();
            ArrayList<Pair<String, String>> soundList = items.second;
            SmsMessageSoundsListAdapter adapter = new SmsMessageSoundsListAdapter(soundList, items.first);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // The listener gets the same list the adapter shows, so a reported position indexes
            // the pair that is on screen.
            adapter.listener = new SoundSelectionListener(this, soundList);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_save, menu);
            return super.onCreateOptionsMenu(menu);
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_done) {
                // The preference is written only after a preview has happened, so pressing done
                // without choosing keeps the earlier sound.
                if (!selectedSound.isEmpty()) {
                    AppPreferences.getPreferences()
                            .edit()
                            .putString(decode(new byte[]{}, null, null, 127).intern(), selectedSound)
                            .apply();
                }

                // The stored value is read back either way, and when none exists it falls back to
                // a string built from decoded pieces, the package name and the id of
                // R.raw.b2_push_notification.
                String savedSound = AppPreferences.getPreferences()
                        .getString(decode(new byte[]{}, null, null, 127).intern(),
                                decode(new byte[]{}, null, null, 127).intern()
                                        + BipApplication.getInstance().getPackageName()
                                        + decode(new byte[]{}, null, null, 127).intern()
                                        + R.raw.b2_push_notification);

                Uri soundUri = SoundUtils.UriParser.parse(savedSound);

                // Notification channels only exist from API 26, so on older versions the
                // preference alone holds the sound.
                boolean isOreoOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

                if (isOreoOrHigher) {
                    EBipNotificationChannel channel = EBipNotificationChannel.SMS_MESSAGES;
                    // This sets a field on the shared enum constant, so the new Uri stays visible
                    // to other code that uses SMS_MESSAGES in this process.
                    channel.soundUri = soundUri;
                    channelManager.updateChannel(NotificationChannelManager.getChannelId(EBipNotificationChannel.SMS_MESSAGES), channel);
                }
                finish();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public static void finishActivity(SmsMessageSoundSettingsActivity activityRef) {
        try {
            activityRef.finish();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Selects the sound at the specified position and plays a preview of it.
     */
    public static void playSoundAt(SmsMessageSoundSettingsActivity activityRef, ArrayList<Pair<String, String>> soundList, int position) {
        try {
            // The selection is recorded before playback starts, so the done action saves it even
            // if the preview fails to play.
            activityRef.selectedSound = soundList.get(position).second;

            Uri soundUri = SoundUtils.UriParser.parse(activityRef.selectedSound);

            // The previous ringtone is stopped so that previews do not overlap, and a failure
            // while stopping is only logged.
            if (activityRef.ringtone != null) {
                try {
                    activityRef.ringtone.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activityRef.ringtone = RingtoneManager.getRingtone(activityRef.getApplicationContext(), soundUri);

            // The previous player is stopped and released before it is replaced, because dropping
            // the reference alone would not free the player.
            if (activityRef.mediaPlayer != null) {
                try {
                    activityRef.mediaPlayer.stop();
                    activityRef.mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // MediaPlayer.create returns null when it cannot prepare the Uri, and in that case the
            // ringtone plays the preview instead.
            activityRef.mediaPlayer = MediaPlayer.create(activityRef.getApplicationContext(), soundUri);
            if (activityRef.mediaPlayer != null) {
                activityRef.mediaPlayer.start();
                activityRef.mediaPlayer.setOnCompletionListener(PlaybackCompletionListener.INSTANCE);
            } else if (activityRef.ringtone != null) {
                activityRef.ringtone.play();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The player is stopped, reset and then released, and any exception along the way reaches the
     * caller.
     */
    public static void releasePlayer(MediaPlayer mediaPlayerRef) {
        try {
            mediaPlayerRef.stop();
            mediaPlayerRef.reset();
            mediaPlayerRef.release();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Decodes an obfuscated string from a byte, char or int encoding through the character table.
     */
    private static String decode(byte[] bytes, char[] chars, int[] ints, int magic) {
        // Output position i reads the input from the end, so with three bytes arr[0] comes from
        // bytes[2] and the order is reversed, and that value plus magic (minus magic in the other
        // branches) indexes the table.
        char[] table = charTable;
        int offset = charOffset;
        if (decodeBytes) {
            char[] arr = new char[bytes.length];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = (char) (table[bytes[(arr.length - 1) - i] + magic] - offset);
            }
            return new String(arr);
        }
        // This branch is reached only when decodeBytes is false, and the int branch below only
        // when both flags are false.
        if (decodeChars) {
            char[] arr = new char[chars.length];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = (char) (table[chars[(arr.length - 1) - i] - magic] - offset);
            }
            return new String(arr);
        }
        char[] arr = new char[ints.length];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (char) (table[ints[(arr.length - 1) - i] - magic] - offset);
        }
        return new String(arr);
    }
}
