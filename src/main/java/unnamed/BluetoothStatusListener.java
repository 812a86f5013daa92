package unnamed;

import android.content.Context;

/** Hears a Bluetooth headset connect or disconnect. */
public interface BluetoothStatusListener {
    void bluetoothStatusDidChange(Context context, boolean isConnected);
}
