package com.sysabex.bip.ui.settings.codec;

import com.sysabex.bip.logger.AppLogger;

import org.linphone.core.PayloadType;

/** The codec settings' list listener (0 the audio list, 1 the video list): logs the codec the user switched. */
public final class ActionSheetParticipantCompanion implements ParticleLayout {
    private final CodecSettingsActivity activity;
    private final int which;

    public ActionSheetParticipantCompanion(CodecSettingsActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onCodecChanged(PayloadType payloadType, boolean enabled) {
        AppLogger.debug("CodecSettingsActivity", (which == 0 ? "audio" : "video") + " codec " + payloadType.getMimeType()
                + " " + payloadType.getClockRate() + (enabled ? " enabled" : " disabled"));
    }
}
