// Stand-in for linphone-android's org.linphone.LinphoneUtils (the Linphone app's helpers, not served). Only the members
// the app calls.
package org.linphone;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.linphone.core.Call;

public final class LinphoneUtils {
    private LinphoneUtils() {
    }

    /** The volume keys change the call's volume; other keys are not handled. */
    public static boolean onKeyVolumeAdjust(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) com.sysabex.bip.AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        return true;
    }

    /** Wi-Fi, or a mobile network faster than 2G. */
    public static boolean isHighBandwidthConnection(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        int type = info.getSubtype();
        return type != TelephonyManager.NETWORK_TYPE_GPRS && type != TelephonyManager.NETWORK_TYPE_EDGE
                && type != TelephonyManager.NETWORK_TYPE_CDMA && type != TelephonyManager.NETWORK_TYPE_1xRTT
                && type != TelephonyManager.NETWORK_TYPE_IDEN;
    }

    /** The call is answered: its media runs, or it is held or being updated. */
    public static boolean isCallEstablished(Call call) {
        if (call == null) {
            return false;
        }
        Call.State state = call.getState();
        return state == Call.State.Connected || state == Call.State.StreamsRunning || state == Call.State.Paused
                || state == Call.State.PausedByRemote || state == Call.State.Pausing || state == Call.State.Resuming
                || state == Call.State.Updating || state == Call.State.UpdatedByRemote;
    }
}
