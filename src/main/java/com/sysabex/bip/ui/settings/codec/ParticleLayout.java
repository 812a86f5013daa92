package com.sysabex.bip.ui.settings.codec;

import org.linphone.core.PayloadType;

/** Hears a codec turned on or off in a codec list. */
public interface ParticleLayout {
    void onCodecChanged(PayloadType payloadType, boolean enabled);
}
