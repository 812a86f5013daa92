package shared;

import com.sysabex.bip.ui.settings.MessageSoundSettingsActivity;
import com.sysabex.bip.ui.settings.MessageSoundsListRecyclerViewAdapter;

import java.util.ArrayList;

/** The message sound picker's row pick: the picked sound is kept and played once as a preview. */
public final class SoundSelectListener implements MessageSoundsListRecyclerViewAdapter.OnSoundSelectedListener {
    private final MessageSoundSettingsActivity activity;
    private final ArrayList soundList;

    public SoundSelectListener(MessageSoundSettingsActivity activity, ArrayList soundList) {
        this.activity = activity;
        this.soundList = soundList;
    }

    @Override
    public void onSoundSelected(int position) {
        MessageSoundSettingsActivity.playPreviewSound(activity, soundList, position);
    }
}
