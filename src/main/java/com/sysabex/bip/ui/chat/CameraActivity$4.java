/*
 * Callback whose success path calls access$3700 and then passes five values read from the activity
 * to MessageBodyParser.saveMedia, with the fourth argument fixed to true. Its failure path opens a
 * storage-permission dialog.
 */
package com.sysabex.bip.ui.chat;

import com.sysabex.bip.R;

import common.DialogHelper;
import o.MessageBodyParser;
import o.PermissionRationaleListener;
import o.CameraCallback;
import o.StringFormatter;

public final class CameraActivity$4 implements CameraCallback
{
    public final CameraActivity activity;
    
    CameraActivity$4(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess() {
        CameraActivity.access$3700(activity);
        MessageBodyParser.saveMedia(CameraActivity.access$2500(activity), CameraActivity.access$3400(activity), true, CameraActivity.access$3200(activity), CameraActivity.access$3300(activity));
    }
    
    @Override
    public final void onFailure() {
        // A dialog is built only when access$3500 returns null, and the new dialog is handed to
        // setPermissionDialog.
        if (CameraActivity.access$3500(activity) == null) {
            final CameraActivity activity = this.activity;
            // The message is R.string.m_permission_storage formatted with the app name. The
            // PermissionRationaleListener receives this callback object.
            CameraActivity.setPermissionDialog(activity, DialogHelper.showDialog(CameraActivity.access$2800(activity), StringFormatter.format(R.string.m_permission_storage, this.activity.getString(R.string.app_name)), null, new PermissionRationaleListener(this)));
        }
    }
}
