package com.sysabex.bip.ui.settings;

import com.sysabex.bip.R;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.ui.dialogs.ToastDialog;

import common.NicknameUpdateConsumer;
import io.reactivex.functions.Consumer;

/**
 * The profile editor's save, by [which]: 3 the new avatar's address is kept (my_avatar; "" when cleared); 0 the
 * server took the name and status: they are kept (nickname, status_message); 1 the save is done: the screen closes;
 * 2 the save failed: the user is told and may try again.
 */
final class ProfileSaveCallback implements Consumer<Object> {
    private final ProfileEditActivity activity;
    private final int which;

    ProfileSaveCallback(ProfileEditActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void accept(Object value) {
        switch (which) {
            case 3:
                PreferenceHelper.putString("my_avatar", String.valueOf(value));
                activity.avatarCleared = false;
                break;
            case 0:
                PreferenceHelper.putString(NicknameUpdateConsumer.KEY_NICKNAME, activity.userNameField.getText().toString().trim());
                PreferenceHelper.putString("status_message", activity.statusField.getText().toString());
                break;
            case 1:
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
                break;
            default:
                new ToastDialog(activity, activity.getString(R.string.operation_failed), 1).show();
                break;
        }
    }
}
