/*
 * Lets the user choose a call sound and hear a preview of it. onCreate reads an optional target
 * from the intent extras and fills a vertical list from SoundUtils.getCallSounds. A tap calls
 * selectSound, which saves the choice in shared preferences, or through ContactRepository when a
 * target is present, and then plays the sound. The mediaPlayer and ringtone fields hold the
 * current preview, and selectSound, onPause and onDestroy stop and release them. Leaving by back
 * or by an options item returns RESULT_OK with the incoming intent.
 */
package com.sysabex.bip.ui.settings;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.utils.SoundUtils;

import java.util.ArrayList;

import o.ContactRepository;
import o.PreferenceStore2;
import o.StringFormatter;
import common.XteaCipher;

public class CallSoundSettingsActivity extends BaseFragmentToolbarActivity {
    /**
     * Target read from the intent. When StringFormatter.isEmpty reports it empty, the choice is
     * saved as the general setting instead of per contact.
     */
    private String selectedSound;
    private RecyclerView soundList;
    /**
     * Preview player for the latest selection; releasing it does not clear this field.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Preview used as a fallback when no MediaPlayer can be created for the URI.
     */
    private Ringtone ringtone;
    // placeholder key for the string decoder
    private static int[] stringKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // counters that drive the branch selection
    private static int flowState = 1;
    private static int flowToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settings_call_sounds);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            int next = flowState + 33;
            flowToggle = next % 128;
            if (next % 2 == 0) {
                actionBar.setTitle(R.string.call_sounds);
            } else {
                actionBar.setTitle(R.string.call_sounds);
                // intentionally dereferences null
                ((CallSoundSettingsActivity) null).superHashCode();
            }
        }

        this.soundList = (RecyclerView) this.findViewById(R.id.rvSounds);
        // The ten ints unpack to twenty chars, and the kept length is targetSdkVersion minus 8.
        // That value has to fall between 0 and 20, or the String constructor throws.
        this.selectedSound = this.getIntent().getStringExtra(decodeString(new int[]{-767102340, -638830267, 1991067001, 1501799700, -1791246147, -1553461378, -45833552, 1017745311, 1190925941, 747473329}, this.getApplicationInfo().targetSdkVersion - 8).intern());
        // The first element is the int handed to the adapter alongside the list. The second is the
        // list of Pairs whose second element is the sound identifier that gets stored and played.
        Pair pair = SoundUtils.getCallSounds();
        ArrayList sounds = (ArrayList) pair.second;
        CallSoundsListAdapter adapter = new CallSoundsListAdapter(this, sounds, ((Integer) pair.first).intValue(), this.selectedSound);
        this.soundList.setAdapter(adapter);
        // The lambda reuses the same list instance the adapter shows, so a tapped position indexes
        // the sound that was displayed.
        adapter.listener = position -> selectSound(this, sounds, position);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-down
        // order.
        LinearLayoutManager manager = new LinearLayoutManager(this, 1, false);
        this.soundList.setLayoutManager(manager);
        int step = flowToggle + 103;
        flowState = step % 128;
        if (step % 2 == 0) {
            // intentionally dereferences null
            ((CallSoundSettingsActivity) null).superHashCode();
        }
    }

    @Override
    public void onBackPressed() {
        int next = flowToggle + 35;
        flowState = next % 128;
        if (next % 2 == 0) {
            // The result is set before super.onBackPressed finishes the activity, so the caller
            // receives RESULT_OK along with its own intent.
            this.setResult(RESULT_OK, this.getIntent());
            super.onBackPressed();
            // intentionally divides by zero
            int trap = 69 / 0;
        } else {
            this.setResult(RESULT_OK, this.getIntent());
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int next = flowState + 29;
        flowToggle = next % 128;
        boolean handled;
        if (next % 2 == 0) {
            // The same result is set for any menu item, including Up, before the base class
            // handles it.
            this.setResult(RESULT_OK, this.getIntent());
            handled = super.onOptionsItemSelected(item);
        } else {
            this.setResult(RESULT_OK, this.getIntent());
            handled = super.onOptionsItemSelected(item);
            // intentionally divides by zero
            int trap = 49 / 0;
        }

        int step = flowState + 99;
        flowToggle = step % 128;
        if (step % 2 != 0) {
            // intentionally dereferences null
            int trap = ((Object[]) null).length;
        }

        return handled;
    }

    @Override
    public void onDestroy() {
        int next = flowToggle + 91;
        flowState = next % 128;
        int parity = next % 2;
        // Releasing does not null mediaPlayer, so after onPause this stop reaches a released
        // player and throws IllegalStateException. The catch still lets super.onDestroy run, which
        // the framework requires.
        try {
            if (this.ringtone != null) {
                this.ringtone.stop();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
        } catch (Exception e) {
            super.onDestroy();
            return;
        }

        int step = flowToggle + 101;
        flowState = step % 128;
        int stepParity = step % 2;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        int next = flowToggle + 85;
        flowState = next % 128;
        if (next % 2 != 0) {
            try {
                // Pausing stops and releases only the MediaPlayer preview; a playing ringtone is
                // left for selectSound or onDestroy to stop.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.release();
                }
                int step = flowToggle + 19;
                flowState = step % 128;
                int stepParity = step % 2;
            } catch (Exception e) {
                // the player may already have been released
            }
        } else {
            try {
                // intentionally divides by zero
                int trap = 72 / 0;
            } catch (Exception e) {
                // always reached on this path
            }
        }

        super.onPause();
        int done = flowToggle + 49;
        flowState = done % 128;
        int doneParity = done % 2;
    }

    /**
     * Static so the list lambda can call it with the activity passed explicitly; it reads and
     * replaces that activity's ringtone and mediaPlayer.
     */
    public static void selectSound(CallSoundSettingsActivity activity, ArrayList sounds, int position) {
        int next = flowToggle + 101;
        flowState = next % 128;
        int parity = next % 2;
        if (StringFormatter.isEmpty(activity.selectedSound)) {
            int prefsStep = flowToggle + 121;
            flowState = prefsStep % 128;
            int prefsParity = prefsStep % 2;
            // The key length is substring(0, 1).length() + 28. For any non-empty resource string
            // that is 1 + 28 = 29, kept from the 32 chars that sixteen ints unpack to; an empty
            // resource string would make substring throw.
            PreferenceStore2.getPreferences().edit()
                    .putString(decodeString(new int[]{731894421, -1641768229, -1358211972, 1180358321, -829469833, -1530048103, 1331529049, -1418843006, 439921522, 175675090, -2015677615, 2144237478, 280727392, -206445653, -1026533854, -646066573},
                            activity.getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1)
                                    .length() + 28).intern(), (String) ((Pair) sounds.get(position)).second).apply();
        } else {
            // With a target set, the sound identifier is stored against that target through
            // ContactRepository instead of in the preferences.
            ContactRepository.setCallSound(BipApplication.getAppContext(), activity.selectedSound, (String) ((Pair) sounds.get(position)).second);
        }

        // One URI serves both the ringtone and the MediaPlayer, so either path previews the same
        // sound.
        Uri uri = SoundUtils.UriResolver.getSoundUri((String) ((Pair) sounds.get(position)).second);
        // Any earlier ringtone is stopped before the field is overwritten, since the replaced
        // object could not be reached later to stop it.
        if (activity.ringtone != null) {
            try {
                int ringtoneStep = flowToggle + 71;
                flowState = ringtoneStep % 128;
                activity.ringtone.stop();
                if (ringtoneStep % 2 == 0) {
                    // intentionally dereferences null
                    ((CallSoundSettingsActivity) null).superHashCode();
                }
                int stoppedStep = flowState + 13;
                flowToggle = stoppedStep % 128;
                int stoppedParity = stoppedStep % 2;
            } catch (Exception e) {
                // the old ringtone is replaced below either way
            }
        }

        // RingtoneManager.getRingtone may return null, which the final null check handles.
        activity.ringtone = RingtoneManager.getRingtone(activity.getApplicationContext(), uri);
        // The previous player is stopped and released first, so two previews never overlap and its
        // resources are freed.
        if (activity.mediaPlayer != null) {
            int releaseStep = flowState + 81;
            flowToggle = releaseStep % 128;
            int releaseParity = releaseStep % 2;
            try {
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
            } catch (Exception e) {
                // the player may already have been released
            }
        }

        // MediaPlayer.create returns null when the URI cannot be prepared, which sends control to
        // the ringtone fallback.
        activity.mediaPlayer = MediaPlayer.create(activity.getApplicationContext(), uri);
        if (activity.mediaPlayer != null) {
            int startStep = flowState + 3;
            flowToggle = startStep % 128;
            int startParity = startStep % 2;
            activity.mediaPlayer.start();
            // Once playback ends, the player is stopped, reset and released, yet the field keeps
            // pointing to it.
            activity.mediaPlayer.setOnCompletionListener(CallSoundSettingsActivity::releasePlayer);
            return;
        }

        // no player could be created, fall back to the ringtone
        if (activity.ringtone != null) {
            activity.ringtone.play();
        }
    }

    /**
     * Order matters: stop ends playback, reset returns the player to idle, and release frees it.
     * This runs as the completion callback of a preview.
     */
    public static void releasePlayer(MediaPlayer player) {
        int next = flowToggle + 117;
        flowState = next % 128;
        int parity = next % 2;
        player.stop();
        player.reset();
        player.release();
        int step = flowToggle + 15;
        flowState = step % 128;
        if (step % 2 == 0) {
            // intentionally divides by zero
            int trap = 66 / 0;
        }
    }

    /**
     * Works like the photo decoder. Each int yields its high and then its low 16 bits as chars,
     * and pairs of ints form four-char blocks run through XteaCipher.process with a cloned key.
     * The first length chars of the double-size buffer form the result, and an odd-length array
     * would overrun at index + 1.
     */
    private static String decodeString(int[] encoded, int length) {
        int next = flowToggle + 3;
        flowState = next % 128;
        int parity = next % 2;
        char[] block = new char[4];
        char[] output = new char[encoded.length << 1];
        int[] key = (int[]) stringKey.clone();
        int index = 0;

        while (index < encoded.length) {
            int step = flowToggle + 87;
            flowState = step % 128;
            int stepParity = step % 2;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int secondIndex = index + 1;
            block[2] = (char) (encoded[secondIndex] >> 16);
            block[3] = (char) encoded[secondIndex];
            XteaCipher.process(block, key, false);
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            index += 2;
        }

        return new String(output, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
