package com.sysabex.bip.ui.firststart;

import com.sysabex.bip.R;

import o.CameraPermissions;
import o.CharCipher;
import common.ContactPermissionHandler;
import common.DialogHelper;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import o.StringFormatter;

final class MyProfileActivity$5 implements PermissionCallback {

    private static int seedIndex;
    private static char xorKey = '\u0005';
    private static int seedCursor = 1;
    private static char[] decodeTable = {};
    private MyProfileActivity activity;

    MyProfileActivity$5(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        int i2 = seedIndex + 33;
        seedCursor = i2 % 128;
        if (i2 % 2 == 0) {
            ContactPermissionHandler.getInstance().onPermissionResult(MyProfileActivity.access$2600(activity), true);
        } else {
            ContactPermissionHandler.getInstance().onPermissionResult(MyProfileActivity.access$2600(activity), false);
        }
        int i3 = seedCursor + 27;
        seedIndex = i3 % 128;
    }

    @Override
    public final void onDenied() {
        int i11 = seedIndex + 85;
        seedCursor = i11 % 128;

        boolean allPermissionsGranted = PermissionManager.hasPermissions(MyProfileActivity.access$3200(activity), CameraPermissions.PERMISSIONS);
        boolean contactsGranted = PermissionManager.hasPermission(MyProfileActivity.access$2400(activity),
                decodeLabel(33, (byte) 24, new char[]{}).intern());

        String str;
        if (!allPermissionsGranted) {
            str = !contactsGranted
                    ? StringFormatter.format(R.string.m_permission_contacts_and_call_log, activity.getString(R.string.app_name))
                    : StringFormatter.format(R.string.m_permission_contact, activity.getString(R.string.app_name));
        } else {
            int i22 = seedIndex + 71;
            seedCursor = i22 % 128;
            if (i22 % 2 == 0) {
                ContactPermissionHandler.getInstance().onPermissionResult(MyProfileActivity.access$2800(activity), false);
                Object[] args = new Object[1];
                args[1] = activity.getString(R.string.app_name);
                str = StringFormatter.format(R.string.m_permission_call_log, args);
            } else {
                ContactPermissionHandler.getInstance().onPermissionResult(MyProfileActivity.access$2800(activity), false);
                str = StringFormatter.format(R.string.m_permission_call_log, activity.getString(R.string.app_name));
            }
        }

        DialogHelper.show(MyProfileActivity.access$3100(activity), str);
    }

    private static String decodeLabel(int len, byte offset, char[] label) {
        char[] table = decodeTable;
        char key = xorKey;
        char[] decoded = new char[len];
        if (len % 2 != 0) {
            int seed = seedIndex + 5;
            seedCursor = seed % 128;
            if (seed % 2 == 0) {
                len += 60;
                decoded[len] = (char) (label[len] % offset);
            } else {
                len--;
                decoded[len] = (char) (label[len] - offset);
            }
        }
        if (len > 1) {
            for (int i = 0; i < len; i += 2) {
                int session = seedIndex + 75;
                seedCursor = session % 128;

                char c1 = label[i];
                char c2 = label[i + 1];
                if (c1 == c2) {
                    int step = seedIndex + 85;
                    seedCursor = step % 128;
                    decoded[i] = (char) (c1 - offset);
                    decoded[i + 1] = (char) (c2 - offset);
                } else {
                    int t1 = CharCipher.row(c1, key), k1 = CharCipher.column(c1, key);
                    int t2 = CharCipher.row(c2, key), k2 = CharCipher.column(c2, key);
                    if (k1 == k2) {
                        int shifted1 = CharCipher.shift(t1, key);
                        int shifted2 = CharCipher.shift(t2, key);
                        int index1 = CharCipher.index(shifted1, k1, key);
                        int index2 = CharCipher.index(shifted2, k2, key);
                        decoded[i] = table[index1];
                        decoded[i + 1] = table[index2];
                    } else if (t1 == t2) {
                        int shifted1 = CharCipher.shift(k1, key);
                        int shifted2 = CharCipher.shift(k2, key);
                        int index1 = CharCipher.index(t1, shifted1, key);
                        int index2 = CharCipher.index(t2, shifted2, key);
                        decoded[i] = table[index1];
                        decoded[i + 1] = table[index2];
                    } else {
                        int index1 = CharCipher.index(t1, k2, key);
                        int index2 = CharCipher.index(t2, k1, key);
                        decoded[i] = table[index1];
                        decoded[i + 1] = table[index2];
                    }
                }
            }
        }
        return new String(decoded);
    }
}
