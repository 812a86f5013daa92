/*
 * Lets the user crop a chosen photo to the screen's shape and save it as a chat wallpaper. The
 * view model decodes the photo named in the intent; once the bitmap arrives through its LiveData,
 * the crop view shows it with a crop frame fixed to the display's width-to-height ratio. The
 * rotate button turns the image, and the crop button hands the cropped bitmap and a target path in
 * the wallpaper directory to the view model to save.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import com.edmodo.cropper.CropImageView;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.base.ActivityInjector;
import com.sysabex.core_ui.passcode.PasscodeLockHelper;
import com.sysabex.biputil.media.MediaFile;
import com.sysabex.biputil.media.MediaResolver;

import java.io.File;

import o.AppComponent;
import common.PasscodeStateProvider;
import common.PresenterProvider;
import common.StorageDirectories;

public class ChatWallpaperCrooperActivity extends BaseFragmentToolbarActivity {

    public ViewModelProvider.Factory wallpaperViewModelFactory;

    public static final int DEFAULT_VALUE = 0;

    public ChatWallpaperViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.avatar_crooper);
        setToolbarTitle(R.string.crop_image);

        AppComponent appComponent = getAppComponent();
        PasscodeLockHelper.injectPasscodeLock(this, PasscodeStateProvider.lazy(appComponent.passcodeLockProvider));
        ActivityInjector.injectMessagingPresenter(this, PresenterProvider.lazy(appComponent.messagingPresenterProvider));
        ActivityInjector.injectContactsRepository(this, PresenterProvider.lazy(appComponent.contactsRepositoryProvider));
        ActivityInjector.injectPermissionManager(this, PresenterProvider.lazy(appComponent.permissionManagerProvider));
        ActivityInjector.injectThemeManager(this, PresenterProvider.lazy(appComponent.themeManagerProvider));
        ActivityInjector.injectNotificationManager(this, PresenterProvider.lazy(appComponent.notificationManagerProvider));
        ActivityInjector.injectAppDataHolder(this, appComponent.appDataHolderProvider.get());
        ActivityInjector.injectPreferenceStore(this, appComponent.preferenceStoreProvider.get());
        ActivityInjector.injectConnectionManager(this, appComponent.connectionManagerProvider.get());
        ActivityInjector.injectAnalyticsManager(this, PresenterProvider.lazy(appComponent.analyticsManagerProvider));
        ActivityInjector.injectCallManager(this, PresenterProvider.lazy(appComponent.callManagerProvider));

        this.wallpaperViewModelFactory = appComponent.viewModelFactory();
        // The view model is obtained through the provider with this activity as owner, so it lives
        // as long as the activity's ViewModelStore.
        viewModel = new ViewModelProvider(this, this.wallpaperViewModelFactory).get(ChatWallpaperViewModel.class);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The screen's pixel size sets the crop ratio, so the saved image matches the display's
        // shape.
        int targetHeight = dm.heightPixels;
        int targetWidth = dm.widthPixels;

        String mediaOrginalFilePath = getIntent().getStringExtra("EXTRA_PHOTO_PATH");
        MediaFile photoItem = MediaResolver.fromPath(mediaOrginalFilePath);
        // The target is the wallpaper directory, a separator, the photo's file name and ".jpg"; a
        // file name "beach" gives "<wallpaper dir>/beach.jpg".
        String targetFilePath = StorageDirectories.getInstance().getWallpaperDirectory().toString().concat(File.separator).concat(photoItem.getFileName()).concat(".jpg");
        CropImageView cropImage = (CropImageView) findViewById(R.id.CropImageView);
        // Each tap turns the image a further 90 degrees.
        findViewById(R.id.Button_rotate).setOnClickListener(v -> cropImage.rotateImage(90));
        findViewById(R.id.Button_crop).setOnClickListener(v -> viewModel.saveCroppedImage(cropImage.getCroppedImage(), targetFilePath));
        // The crop view is only set up once the decoded bitmap arrives. Registering the observer
        // before the decode request means the result cannot be missed.
        viewModel.decodedBitmap.observe(this, bitmap -> {
            cropImage.setImageBitmap(bitmap);
            // Doubling both sides keeps the same ratio; a 1080 by 2340 screen gives 2160:4680.
            // Fixing the ratio stops the user from changing the frame's shape.
            cropImage.setAspectRatio(2 * targetWidth, 2 * targetHeight);
            cropImage.setFixedAspectRatio(true);
        });
        // Starts decoding the photo; its result reaches the observer above through decodedBitmap.
        viewModel.decodeFileForAvatarCropper(photoItem);

    }

}
