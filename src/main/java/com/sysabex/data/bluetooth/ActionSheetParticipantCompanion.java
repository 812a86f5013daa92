/*
 * Builds BluetoothDatabase once into BluetoothDatabase.instance and returns that object on later
 * calls.
 */
package com.sysabex.data.bluetooth;

import android.content.Context;

import androidx.room.Room;

/** BluetoothDatabase's companion: the one database of Bluetooth conversations. */
public final class ActionSheetParticipantCompanion {
    public static final String DATABASE_NAME = "bluetooth_messages.db";

    public synchronized BluetoothDatabase getInstance(Context context) {
        if (BluetoothDatabase.instance == null) {
            // BluetoothDatabaseCallback is registered only in this first build and is given the
            // caller's context, while the builder gets the application context.
            BluetoothDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), BluetoothDatabase.class, DATABASE_NAME)
                    .addCallback(new BluetoothDatabaseCallback(context))
                    .build();
        }
        return BluetoothDatabase.instance;
    }
}
