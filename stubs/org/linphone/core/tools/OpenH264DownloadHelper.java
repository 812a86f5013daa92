// Stand-in for the Linphone SDK's org.linphone.core.tools.OpenH264DownloadHelper (not served): whether the SDK may
// fetch the OpenH264 codec. The stand-in fetches nothing; the choice is only kept.
package org.linphone.core.tools;

public final class OpenH264DownloadHelper {
    private static boolean enabled;

    private OpenH264DownloadHelper() {
    }

    public static void setOpenH264DownloadEnabled(boolean enable) {
        enabled = enable;
    }
}
