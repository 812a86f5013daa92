/*
 * Activity that lets the user crop a picked image into a chat wallpaper. onCreate runs a fixed
 * sequence. It removes the title bar, inflates the binding and fills the inherited dependencies
 * from AppComponent4. Then it gets ChatWallpaperViewModel, reads the screen size and the intent
 * extras, and builds the output path in the wallpapers directory. ChatWallpaperStateObserver
 * receives every uiState change together with the screen width and height. The close and done
 * buttons either leave or ask the view model to crop to that path. Decoding is requested last,
 * after the observer is registered.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.databinding.AvatarCropperBinding;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.media.presentation.preview.pager.models.CropImageType;
import com.sysabex.biputil.FileSizeFormatter;
import com.sysabex.biputil.media.MediaFile;
import com.sysabex.biputil.media.MediaResolver;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.interactors.jid.JidConstants;

import dagger.internal.DoubleCheck;

import java.io.File;

public class ChatWallpaperCropperActivity extends BaseFragmentActivity {
    public ViewModelProvider.Factory viewModelFactory;
    public AvatarCropperBinding binding;

    public ChatWallpaperViewModel viewModel;
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set; calling it after
        // setContentView throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        binding = AvatarCropperBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.tvPageTitle.setText(getString(R.string.crop_image));

        // Members injection
        AppComponent4 component = (AppComponent4) getActivityComponent();
        // DoubleCheck.lazy wraps each provider so the dependency is created on the first get() and
        // cached after that. Nothing here is built until it is used.
        appContext = AppModule.provideContext(component.appModule);
        userManager = DoubleCheck.lazy(component.userManagerProvider);
        analyticsManager = DoubleCheck.lazy(component.analyticsManagerProvider);
        connectionManager = DoubleCheck.lazy(component.connectionManagerProvider);
        notificationController = DoubleCheck.lazy(component.notificationControllerProvider);
        schedulers = DoubleCheck.lazy(component.schedulersProvider);
        permissionRepository = DoubleCheck.lazy(component.permissionRepositoryProvider);
        // Unlike most neighbours, chatDataStore and configProvider are obtained eagerly at this
        // point.
        chatDataStore = component.chatDataStoreProvider.get();
        mediaManager = DoubleCheck.lazy(component.mediaManagerProvider);
        configProvider = (ConfigProvider) component.configProviderProvider.get();
        sessionManager = DoubleCheck.lazy(component.sessionManagerProvider);
        contactRepository = DoubleCheck.lazy(component.contactRepositoryProvider);
        callManager = DoubleCheck.lazy(component.callManagerProvider);
        deepLinkManager = DoubleCheck.lazy(component.deepLinkManagerProvider);
        activityViewModelFactory = component.getViewModelFactory();
        networkStateManager = DoubleCheck.lazy(component.networkStateManagerProvider);
        loginManager = DoubleCheck.lazy(component.loginManagerProvider);
        themeRepository = DoubleCheck.lazy(component.themeRepositoryProvider);
        eventBus = DoubleCheck.lazy(component.eventBusProvider);
        appLockManager = DoubleCheck.lazy(component.appLockManagerProvider);
        jidInteractor = DoubleCheck.lazy(JidConstants.INSTANCE);
        viewModelFactory = component.getViewModelFactory();
        // The provider is scoped to this activity, so after a configuration change the same view
        // model instance is returned.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ChatWallpaperViewModel.class);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills metrics with the display size in pixels. On a 1080x2340 portrait
        // screen, requiredWidth is 1080 and requiredHeight is 2340. The observer receives these as
        // the target size.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int requiredHeight = metrics.heightPixels;
        int requiredWidth = metrics.widthPixels;

        String filePath = getIntent().getStringExtra("EXTRA_PHOTO_PATH");
        // getSerializableExtra returns null when the caller put no "requestCode" extra, and the
        // cast then yields null.
        CropImageType cropType = (CropImageType) getIntent().getSerializableExtra("requestCode");

        MediaFile mediaFile = MediaResolver.fromPath(filePath);
        // The output file lives in the wallpapers directory, and ".jpg" is appended to whatever
        // getFileName returns. For a directory D and a returned name photo.png, the result is
        // D/photo.png.jpg.
        String croppedFileName = FileSizeFormatter.getInstance().storage.getWallpapersDirectory().toString()
                .concat(File.separator)
                .concat(mediaFile.getFileName())
                .concat(".jpg");

        binding.ivClose.setOnClickListener(v -> onBackPressed());
        // The lambda captures the path and crop type computed above, so every Done tap crops to
        // the same file.
        binding.tvDone.setOnClickListener(v -> viewModel.cropImage(croppedFileName, cropType));

        // observe is lifecycle-aware. States reach the observer only while the activity is at
        // least started, and the observer is removed on destroy.
        viewModel.uiState.observe(this, new ChatWallpaperStateObserver(this, requiredWidth, requiredHeight));
        // Decoding starts only after the observer is attached, so the state it produces has a
        // receiver.
        viewModel.decodeFileForAvatarCropper(mediaFile);

    }
}
