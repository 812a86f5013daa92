// Stand-in for the Linphone SDK's org.linphone.mediastream.video.capture.hwconf.Hacks (not served): device quirks.
package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

public final class Hacks {
    private Hacks() {
    }

    /** The first Galaxy S models route call audio only in MODE_IN_CALL. */
    public static boolean needGalaxySAudioHack() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.startsWith("GT-I9000") || model.startsWith("SC-02B") || model.startsWith("SGH-T959");
    }

    /** Devices whose call volume the engine must scale itself (none known besides those). */
    public static boolean needSoftvolume() {
        return needGalaxySAudioHack();
    }
}
