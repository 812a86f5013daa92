// Stand-in for linphone-android's org.linphone.receivers.BluetoothManager (served by no registry): routes call audio
// to a Bluetooth headset through Android's AudioManager (SCO) and tells whether a headset is connected, from the
// adapter's headset profile.
package org.linphone.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.sysabex.bip.AppContextHolder;

import java.util.List;

/**
 * Unlike linphone-android's class, which is a BroadcastReceiver that follows headset and SCO
 * broadcasts, this stub only holds the headset profile proxy, so it is told of no headset
 * connecting or disconnecting.
 */
public class BluetoothManager implements BluetoothProfile.ServiceListener {
    private static BluetoothManager instance;

    private BluetoothHeadset headset;

    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    private static AudioManager audioManager() {
        return (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Asks the adapter for its headset profile; the answer comes to onServiceConnected. */
    public void initBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.getProfileProxy(AppContextHolder.getContext(), this, BluetoothProfile.HEADSET);
        }
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            headset = (BluetoothHeadset) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            headset = null;
        }
    }

    private BluetoothDevice connectedHeadset() {
        try {
            List<BluetoothDevice> devices = headset == null ? null : headset.getConnectedDevices();
            return devices == null || devices.isEmpty() ? null : devices.get(0);
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean isBluetoothHeadsetAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        try {
            return connectedHeadset() != null
                    || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    public String getBluetoothDeviceName() {
        BluetoothDevice device = connectedHeadset();
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public boolean isUsingBluetoothAudioRoute() {
        return audioManager().isBluetoothScoOn();
    }

    /** Sends call audio to the headset (SCO). */
    public void routeAudioToBluetooth() {
        AudioManager audio = audioManager();
        audio.setBluetoothScoOn(true);
        audio.startBluetoothSco();
    }

    /** Takes call audio off the headset (back to the phone). */
    public void disableBluetoothSCO() {
        AudioManager audio = audioManager();
        audio.stopBluetoothSco();
        audio.setBluetoothScoOn(false);
    }

    public void stopSco() {
        disableBluetoothSCO();
    }

    /** Lets go of the headset profile. */
    public void destroy() {
        disableBluetoothSCO();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && headset != null) {
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        }
        headset = null;
    }
}
