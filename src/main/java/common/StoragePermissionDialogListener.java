package common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sysabex.bip.ui.firststart.MyProfileActivity$2;

/** The permission was refused: the button opens the app's settings page, where the user can grant it. */
public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    private final MyProfileActivity$2 callback;

    public StoragePermissionDialogListener(MyProfileActivity$2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", callback.activity.getPackageName(), null));
        callback.activity.startActivity(intent);
    }
}
