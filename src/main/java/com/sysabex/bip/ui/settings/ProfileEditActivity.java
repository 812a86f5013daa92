/*
 * Shows and saves the user's own profile: display name, status text and avatar. onCreate finishes
 * at once when d.F() returns false; otherwise it fills the fields from d.u() and stored
 * preferences and loads the saved avatar image. Picker results arrive through onActivityResult and
 * leave local avatar files in avatarPaths. The Done menu item validates the name, then runs one Rx
 * chain: an optional avatar upload followed by the profile save, with its subscription held in
 * getDisposables(). Any picked files still held are deleted in onDestroy.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.polidea.rxandroidble2.internal.connection.x;
import com.sysabex.bip.R;
import com.sysabex.bip.data.ServiceDataMapper;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.passcode.PasscodeInputActivity;
import com.sysabex.bip.theme.BipDialogHelper;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener;
import com.sysabex.bip.utils.IncomingCallFragmentFactory;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.media.MediaResolver;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;
import com.sysabex.core_ui.AvatarPathHolder;

import freemarker.log.SchedulerTransformers;

import io.reactivex.Observable;

public class ProfileEditActivity extends BaseFragmentToolbarActivity {
    public static final int DEFAULT_VALUE = 0;
    public EditText userNameField;
    public EditText statusField;
    public ImageView avatarView;
    public com.sysabex.bip.ui.firststart.profile.ProfileState profileState = null;
    public boolean defaultAvatarShown = false;
    public String userId = null;
    /**
     * Local files of a newly picked avatar; while non-null, Done uploads its thumbnail, and
     * deleteAvatarFiles removes all three files and resets it to null.
     */
    public AvatarPathHolder avatarPaths = null;
    public String pendingAvatar = null;
    /**
     * When true, Done runs the upload chain with an empty path even though no picked files are
     * held.
     */
    public boolean avatarCleared = false;
    public PermissionManager permissionHelper;
    /**
     * Reset to true whenever a result comes back cancelled, and read by isNavigationEnabled.
     */
    public boolean navigationEnabled = true;

    /**
     * A null path does nothing; otherwise AvatarUploader uploads the file for userId, and success
     * and error go to AvatarResultConsumer instances told apart by 1 and 2.
     */
    public final void uploadAvatar(String pathOnDisk) {
        if (pathOnDisk == null) {
            return;
        }
        com.sysabex.bip.ui.avatar.AvatarUploader avatarManager = new com.sysabex.bip.ui.avatar.AvatarUploader(getApplicationContext(), userId, 1);
        getDisposables().add(
                avatarManager.upload(pathOnDisk)
                        .subscribe(
                                new AvatarResultConsumer(1),
                                new AvatarResultConsumer(2)));
    }

    public final void deleteAvatarFiles() {
        AvatarPathHolder paths = avatarPaths;
        if (paths == null) {
            return;
        }
        // Each file is deleted in its own try, so one failing delete does not stop the others.
        String[] filesToDelete = {paths.thumbnail, paths.previewPath, paths.fullPath};
        for (String file : filesToDelete) {
            try {
                MediaResolver.fileFor(file).delete();
            } catch (Exception e) {
                // Ignore
            }
        }
        // Clearing the field makes later calls no-ops and stops Done from uploading files that are
        // gone.
        avatarPaths = null;
    }

    public final void updateAvatarView(boolean shouldReset) {
        defaultAvatarShown = !shouldReset;
        if (shouldReset) {
            IncomingCallFragmentFactory.loadDefaultAvatar(this, avatarView, null, 28);
        }
    }

    @Override
    public final boolean isNavigationEnabled() {
        // Navigation is off for any PasscodeInputActivity instance or while navigationEnabled is
        // false; the cast to Object lets the instanceof check compile whatever the class relation
        // is.
        return !((Object) this instanceof PasscodeInputActivity) && navigationEnabled;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result skips picker handling entirely, so no avatar state changes.
        if (resultCode == RESULT_CANCELED) {
            navigationEnabled = true;
            return;
        }

        // Every non-cancelled result goes to the picker handler first, so request 17 is handled
        // there too before the finish below.
        com.sysabex.bip.ui.avatar.AvatarPickerResult.handle(this, new coil.disk.PickedAvatarConsumer(this, 11), requestCode, data);

        if (requestCode == 17 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving before setContentView means no view field is ever looked up on this path.
        if (!com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.F()) {
            finish();
            return;
        }
        userId = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.s();

        setContentView(R.layout.activity_profile_edit);
        setToolbarTitle(R.string.edit_profile);

        permissionHelper = new PermissionManager(this);
        userNameField = findViewById(R.id.user_name);
        userNameField.setHint(getString(R.string.profilEditUserNameHint));
        statusField = findViewById(R.id.user_thoughts);
        statusField.setHint(getString(R.string.status_hint));

        avatarView = findViewById(R.id.profileAvatar);
        // The default avatar shows until the ImageLoader request below replaces it.
        updateAvatarView(true);
        findViewById(R.id.avatarChooserImageView).setOnClickListener(new AdapterClickListener(this, 28));

        String userName = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.u();
        if (!TextUtils.isEmpty(userName)) {
            userNameField.setText(userName);
        }

        defaultAvatarShown = true;
        // The saved avatar id uses an empty default; the request is not cached, and
        // ProfileAvatarListener receives the load outcome.
        String avatar = PreferenceHelper.getString("my_avatar", "", false);
        ImageRequest imageRequest = new ImageRequest(avatarView, userId);
        imageRequest.setPath(avatar);
        imageRequest.listener = new com.sysabex.bip.ui.firststart.profile.ProfileAvatarListener(this);
        imageRequest.placeholder = IncomingCallFragmentFactory.createPlaceholder(null, 3);
        imageRequest.animated = false;
        imageRequest.scaleType = ImageView.ScaleType.CENTER_CROP;
        imageRequest.cacheable = false;
        ImageLoader.load(imageRequest, null);

        String status = PreferenceHelper.getNullableString("status_message", null);
        // A missing status shows as empty text rather than the string null.
        statusField.setText(status == null ? "" : status);

        userNameField.clearFocus();
        statusField.clearFocus();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Picked but unsaved avatar files are removed before the activity is torn down.
        deleteAvatarFiles();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Whitespace-only names count as empty: the warning dialog appears and nothing is
            // saved.
            if (userNameField.getText().toString().trim().isEmpty()) {
                BipDialogHelper.showDialog(this, BipDialogType.Warning.INSTANCE, R.string.warning, R.string.empty_username_warning_message, R.string.okButtonText, true, 64);
            } else {
                userNameField.clearFocus();
                statusField.clearFocus();

                // The avatar id is read before the chain starts, so ServiceDataMapper receives the
                // value from before this save.
                final String oldAvatarId = PreferenceHelper.getString("my_avatar", "", false);

                Observable avatarUploadLogic;
                // Three cases: with avatarPaths set, its thumbnail path is uploaded; with only
                // avatarCleared set, an empty path goes through the same chain; with neither, the
                // chain starts from FALSE and no upload runs.
                if (avatarPaths != null || avatarCleared) {
                    com.sysabex.bip.ui.avatar.AvatarUploader avatarManager = new com.sysabex.bip.ui.avatar.AvatarUploader(getApplicationContext(), userId, 1);
                    String path = (avatarPaths != null) ? avatarPaths.thumbnail : "";

                    // An upload error passes AvatarErrorHandler and then AvatarResultConsumer(0);
                    // a success passes ProfileSaveCallback(this, 3) and is then mapped by
                    // OtpResultMapper.
                    avatarUploadLogic = Observable.just(path)
                            .flatMap(new com.sysabex.bip.ui.avatar.AvatarUploadFunction(avatarManager, 1))
                            .doOnError(new com.sysabex.bip.ui.avatar.AvatarErrorHandler(3))
                            .doOnNext(new ProfileSaveCallback(this, 3))
                            .doOnError(new AvatarResultConsumer(0))
                            .map(new com.sysabex.bip.ui.firststart.otp.OtpResultMapper(6));
                } else {
                    avatarUploadLogic = Observable.just(Boolean.FALSE);
                }

                // Both branches feed the same map and ServiceDataMapper flatMap, so the profile
                // save runs whether or not an avatar was uploaded.
                Observable finalObservable = avatarUploadLogic
                        .map(new x(this, 22))
                        .flatMap(new ServiceDataMapper(this, oldAvatarId, 17));

                // The chain is composed with the scheduler and lifecycle transformers;
                // ProfileSaveCallback variants 1 and 2 receive the next value and the error.
                getDisposables().add(
                        finalObservable
                                .doOnNext(new ProfileSaveCallback(this, 0))
                                .compose(SchedulerTransformers.ioToMain())
                                .compose(new ActivityLifecycleTransformer(this))
                                .subscribe(
                                        new ProfileSaveCallback(this, 1),
                                        new ProfileSaveCallback(this, 2)));
            }
            // The Done item is consumed even when validation fails, so it never reaches super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to permissionHelper, which was created in onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
