/*
 * Lets the user pick a message sound and returns the choice to the screen that started it.
 * onCreate reads the current sound URI from the extra named by extraKeyName and fills a
 * RecyclerView from SoundUtils.getDefaultSoundOptions. It attaches a SoundSelectListener that
 * holds the same list. playPreviewSound records the chosen URI and plays it, first stopping any
 * earlier ringtone and releasing any earlier MediaPlayer. On back or the home button,
 * returnSelectedSound writes the choice into the launching intent with RESULT_OK. The extra key
 * names come from the static initializer, which has to fill the key data before decoding.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.utils.SoundUtils;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import shared.PreviewCompletionListener;
import shared.SoundSelectListener;

public class MessageSoundSettingsActivity extends BaseFragmentToolbarActivity {
    /**
     * Used both to read the incoming sound URI and to write the selected one back, so caller and
     * result share one key.
     */
    public static String extraKeyName;
    public static String secondaryExtraKey;
    /** The same two extra keys under the older per-chat notification page's names (hidden strings: decoded with them). */
    public static String EXTRA_SOUND_URI;
    public static String EXTRA_CHANNEL_ID;
    // Branch guards; their parity never changes the result.
    private static int guardState = 1;
    private static int guardCounter;
    /**
     * Set by initKeys; decodeString reads them, so they must be assigned before the static
     * initializer decodes the key names.
     */
    private static char[] keyChars;
    private static long keyLong;

    private RecyclerView recyclerView;
    /**
     * Starts as the incoming extra and is replaced by playPreviewSound on each selection;
     * returnSelectedSound sends it back.
     */
    private String selectedSoundUri = null;
    /**
     * Hold the most recent preview so the next selection can stop it before starting another.
     */
    private Ringtone ringtone;
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        guardState = (guardCounter + 121) % 128;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_message_sounds);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            guardState = (guardCounter + 65) % 128;
            bar.setTitle(R.string.chat_settings_message_sounds);
        }

        recyclerView = findViewById(R.id.rvMessageSounds);
        selectedSoundUri = getIntent().getStringExtra(extraKeyName);
        Pair<Integer, ArrayList<Pair<String, String>>> result = SoundUtils.getDefaultSoundOptions();
        ArrayList<Pair<String, String>> soundList = result.second;
        // The adapter receives the first value of the options pair as-is, plus the incoming URI,
        // read from the intent a second time.
        MessageSoundsListRecyclerViewAdapter adapter = new MessageSoundsListRecyclerViewAdapter(mContext, soundList, result.first, getIntent().getStringExtra(extraKeyName));
        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // The listener gets the same list the adapter shows, so a tapped position maps to the
        // matching label/URI pair.
        adapter.listener = new SoundSelectListener(this, soundList);
    }

    private void returnSelectedSound(){
        int step = guardCounter + 45;
        guardState = step % 128;
        if (step % 2 == 0)
        {
            String current = getIntent().getStringExtra(extraKeyName);
            String selected = selectedSoundUri;
            int length = ((Object[]) null).length;
            // The comparison uses ==, so it matches String references, not contents. The result is
            // skipped when selectedSoundUri still holds the string read from the intent.
            if (current == selected)
            {
                return;
            }
        }
        else if (getIntent().getStringExtra(extraKeyName) == selectedSoundUri)
        {
            return;
        }
        // The launching intent is reused as the result data, so its other extras go back to the
        // caller too.
        Intent intent = getIntent();
        intent.putExtra(extraKeyName, selectedSoundUri);
        setResult(RESULT_OK, intent);
        guardState = (guardCounter + 51) % 128;
    }

    @Override
    public void onBackPressed() {
        guardCounter = (guardState + 5) % 128;
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not get the selection.
        returnSelectedSound();
        super.onBackPressed();
        int step = guardCounter + 21;
        guardState = step % 128;
        if (step % 2 == 0)
        {
            ((MessageSoundSettingsActivity) null).superHashCode();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        guardCounter = (guardState + 83) % 128;
        // The toolbar up button returns the selection the same way as back, then leaves the rest
        // to default handling.
        if (menuItem.getItemId() == android.R.id.home)
        {
            returnSelectedSound();
            guardState = (guardCounter + 119) % 128;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static void playPreviewSound(MessageSoundSettingsActivity messageSoundSettingsActivity, ArrayList soundList, int position) {
        // Position indexes soundList; the second member of each pair is the URI, stored even if it
        // cannot be resolved or played.
        messageSoundSettingsActivity.selectedSoundUri = (String) ((Pair) soundList.get(position)).second;
        Uri alert = SoundUtils.UriResolver.resolve(messageSoundSettingsActivity.selectedSoundUri);

        try {
            // Failures while stopping the old ringtone are ignored, so a new preview can still
            // start.
            if (messageSoundSettingsActivity.ringtone != null) {
                messageSoundSettingsActivity.ringtone.stop();
            } else {
                guardCounter = (guardState + 107) % 128;
            }
        }
        catch (Exception ignored) {
            guardCounter = (guardState + 107) % 128;
        }

        // The ringtone is replaced before the null check below, so it is updated even when nothing
        // will play.
        messageSoundSettingsActivity.ringtone = RingtoneManager.getRingtone(messageSoundSettingsActivity.getApplicationContext(), alert);

        try {
            // The old player is stopped and released before its field is overwritten, so the
            // earlier preview does not keep playing.
            if (messageSoundSettingsActivity.mediaPlayer != null) {
                messageSoundSettingsActivity.mediaPlayer.stop();
                messageSoundSettingsActivity.mediaPlayer.release();
            }
        }
        catch (Exception ignored) {
        }

        // With no resolvable URI, both old previews are already stopped and nothing new plays.
        if (!(alert != null)) return;

        guardCounter = (guardState + 111) % 128;
        try {
            // Falls back to the ringtone when the sound cannot be opened as a media player.
            if ((messageSoundSettingsActivity.mediaPlayer = MediaPlayer
                    .create(messageSoundSettingsActivity.getApplicationContext(), alert)) == null)
            {
                messageSoundSettingsActivity.ringtone.play();
                return;
            }
            int step = guardState + 81;
            guardCounter = step % 128;
            if (step % 2 == 0)
            {
                messageSoundSettingsActivity.mediaPlayer.start();
                // The listener is attached just after start, so it applies only to this preview's
                // player.
                messageSoundSettingsActivity.mediaPlayer.setOnCompletionListener(PreviewCompletionListener.INSTANCE);
                return;
            }
            messageSoundSettingsActivity.mediaPlayer.start();
            messageSoundSettingsActivity.mediaPlayer.setOnCompletionListener(PreviewCompletionListener.INSTANCE);
            ((MessageSoundSettingsActivity) null).superHashCode();
        }
        catch (Exception ignored) {
        }
    }

    public static void releasePlayer(MediaPlayer player) {
        int step = guardState + 1;
        guardCounter = step % 128;
        if (step % 2 == 0)
        {
            // Stop, then reset, then release, so the player is idle before its resources are
            // freed.
            player.stop();
            player.reset();
            player.release();
            return;
        }
        player.stop();
        player.reset();
        player.release();
        ((MessageSoundSettingsActivity) null).superHashCode();
    }


    static void initKeys()
    {
        keyChars = new char[]{};
        keyLong = 4316855367312933829L;
    }

    /**
     * Runs once when the class loads: initKeys first, then two back-to-back ranges of keyChars are
     * decoded. The first is 27 chars at offset 0 (indices 0–26), the second 23 chars at offset 27
     * (indices 27–49). Each result is interned and aliased under the older names.
     */
    static
    {
        initKeys();
        extraKeyName = decodeString('\u886d', 27, 0).intern();
        secondaryExtraKey = decodeString('\uf67e', 23, 27).intern();
        EXTRA_SOUND_URI = extraKeyName;
        EXTRA_CHANNEL_ID = secondaryExtraKey;
        guardState = (guardCounter + 1) % 128;
    }

    // Decodes an encrypted string literal from keyChars.
    private static String decodeString(char initialKey, int length, int offset)
    {
        int step = guardState + 123;
        guardCounter = step % 128;
        char[] chars;
        int start;

        if (step % 2 == 0)
        {
            chars = new char[length];
            start = 0;
        }
        else
        {
            chars = new char[length];
            start = 1;
        }

        while (start < length)
        {
            chars[start] = (char) (keyChars[offset + start] ^ start * keyLong ^ initialKey);
            start++;
            guardState = (guardCounter + 23) % 128;
        }
        return new String(chars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
