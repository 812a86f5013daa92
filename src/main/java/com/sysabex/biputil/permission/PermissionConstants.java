package com.sysabex.biputil.permission;

import android.Manifest;
import android.os.Build;

/** The permission sets the app asks for together, by feature; each follows the platform level it runs on. */
public class PermissionConstants {
    protected PermissionConstants() {
    }

    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    public static final String[] CONTACTS_PERMISSIONS = CONTACTS;

    public static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS};

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] VOIP_CALL_PERMISSIONS = CALL_PERMISSIONS;
    public static final String[] VIDEO_CALL = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] VIDEO_CALL_PERMISSIONS = VIDEO_CALL;
    public static final String[] videoCallPermissions = VIDEO_CALL;

    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] MEDIA = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] MEDIA_PERMISSIONS = MEDIA;

    /** Bluetooth chat: the runtime Bluetooth permissions from Android 12, location before (scans need it). */
    public static final String[] BLUETOOTH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] BLUETOOTH_PERMISSIONS = BLUETOOTH;
    public static final String[] BLUETOOTH_SCAN_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] scanPermissions = BLUETOOTH_SCAN_PERMISSIONS;
}
