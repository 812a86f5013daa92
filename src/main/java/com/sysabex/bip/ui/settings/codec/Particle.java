/*
 * Applies a bitrate picked in a spinner to the variable-bitrate audio codecs. The spinner position
 * indexes BITRATES. The first selection report after setup is skipped through a flag held in an
 * array passed in from outside.
 */
package com.sysabex.bip.ui.settings.codec;

import android.view.View;
import android.widget.AdapterView;

import com.sysabex.voip.CoreProvider;

import org.linphone.core.PayloadType;

/**
 * The bitrate choice: the variable-bitrate audio codecs take the chosen bitrate. The first report (the selection the
 * screen itself sets) changes nothing.
 */
public final class Particle implements AdapterView.OnItemSelectedListener {
    /**
     * Maps spinner position to value: position 0 gives 10 and position 5 gives 128. A position
     * above 5 would fall outside this array.
     */
    private static final int[] BITRATES = {10, 15, 20, 36, 64, 128};

    private final CodecSettingsActivity activity;
    private final boolean[] firstSelection;

    public Particle(CodecSettingsActivity activity, boolean[] firstSelection) {
        this.activity = activity;
        this.firstSelection = firstSelection;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flag sits in a one-element array, so clearing it here is visible to anything else
        // holding the same array. Only the first report is skipped.
        if (firstSelection[0]) {
            firstSelection[0] = false;
            return;
        }
        // Only types reporting isVbr() get the new value; all other payload types keep their
        // bitrate.
        for (PayloadType payloadType : CoreProvider.getInstance().getPayloadTypes(true)) {
            if (payloadType.isVbr()) {
                payloadType.setNormalBitrate(BITRATES[position]);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
