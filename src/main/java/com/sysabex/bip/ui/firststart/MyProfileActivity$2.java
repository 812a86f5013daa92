/*
 * Handles the result of the permission request made in MyProfileActivity.onCreate. A grant calls
 * access$3000, which starts the connection-state subscription. A denial shows a dialog with the
 * storage-permission text and the app name, and its listener holds this callback.
 */
package com.sysabex.bip.ui.firststart;

import com.sysabex.bip.R;

import common.DialogHelper;
import common.PermissionCallback;
import common.StoragePermissionDialogListener;
import o.StringFormatter;

public final class MyProfileActivity$2 implements PermissionCallback {

   public final MyProfileActivity activity;

   MyProfileActivity$2(MyProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGranted() {
      MyProfileActivity.access$3000(activity);
   }

   @Override
   public final void onDenied() {
      DialogHelper.showWithAction(MyProfileActivity.access$3400(activity),
            StringFormatter.format(R.string.m_permission_storage, activity.getString(R.string.app_name)), null,
            new StoragePermissionDialogListener(this));
   }
}
