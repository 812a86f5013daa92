// Stand-in for the Linphone SDK's org.linphone.core.tools.H264Helper (not served): how the engine encodes H.264. The
// stand-in engine carries no video, so the mode is only kept.
package org.linphone.core.tools;

import org.linphone.core.Core;

public final class H264Helper {
    public static final String MODE_MEDIA_CODEC = "MediaCodec";

    private static String mode = "Auto";

    private H264Helper() {
    }

    public static void setH264Mode(String newMode, Core core) {
        mode = newMode;
    }
}
