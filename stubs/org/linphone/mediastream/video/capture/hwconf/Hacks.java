// Stand-in for the Linphone SDK's org.linphone.mediastream.video.capture.hwconf.Hacks (device-specific audio/video
// work-arounds of the engine; not served). Only the audio-mode check the ringing screens call.
package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

public final class Hacks {
    private Hacks() {
    }

    /** The Galaxy S family (models GT-I90..) must have its audio mode set back to normal after ringing. */
    public static boolean needGalaxySAudioHack() {
        return Build.MODEL != null && Build.MODEL.toUpperCase(java.util.Locale.ROOT).startsWith("GT-I90");
    }
}
