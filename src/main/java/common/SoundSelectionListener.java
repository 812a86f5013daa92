package common;

import android.util.Pair;

import com.sysabex.bip.sms.ui.activities.SmsMessageSoundSettingsActivity;
import com.sysabex.bip.sms.ui.adapters.SmsMessageSoundsListAdapter;

import java.util.ArrayList;

/** A picked message sound becomes the screen's choice and plays as a preview. */
public final class SoundSelectionListener implements SmsMessageSoundsListAdapter.SoundSelectionListener {
    private final SmsMessageSoundSettingsActivity activity;
    private final ArrayList<Pair<String, String>> sounds;

    public SoundSelectionListener(SmsMessageSoundSettingsActivity activity, ArrayList<Pair<String, String>> sounds) {
        this.activity = activity;
        this.sounds = sounds;
    }

    @Override
    public void onSoundSelected(int position) {
        SmsMessageSoundSettingsActivity.playSoundAt(activity, sounds, position);
    }
}
