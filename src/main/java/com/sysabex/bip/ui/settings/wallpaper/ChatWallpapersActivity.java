/*
 * Settings screen that shows chat wallpapers in a three-column grid plus an entry for picking from
 * the gallery. onCreate fills the inherited dependencies and wires the click listeners. It then
 * loads wallpapers from the cloud-store repository off the main thread, tied to the activity
 * lifecycle. Image picks come back through onActivityResult with code 34 or 3 and are checked for
 * an image MIME type. A valid pick goes to ChatWallpaperCropperActivity with code 9, and that
 * result is applied as the wallpaper. Permission callbacks go to permissionHelper, and any open
 * dialog is dismissed on destroy.
 */
package com.sysabex.bip.ui.settings.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sysabex.bip.R;
import com.sysabex.bip.cloudstore.CloudStoreWallpaperRepository;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.discover.items.RecyclerItemClickListener;
import com.sysabex.bip.fts.FtsRepositories;
import com.sysabex.bip.location.data.source.DialogResultListener;
import com.sysabex.bip.theme.BipDialogHelper;
import com.sysabex.bip.theme.dialogs.BipDialogType;
import com.sysabex.bip.theme.dialogs.BipFragmentDialog;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.media.MediaResolver;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;
import com.sysabex.config.base.ConfigProvider;
import com.sysabex.data.util.wallpaper.WallpaperUtils;
import com.sysabex.interactors.jid.JidConstants;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class ChatWallpapersActivity extends BaseFragmentToolbarActivity {
    /**
     * Built during field initialisation with this activity. It gets permission results only
     * because onRequestPermissionsResult forwards them.
     */
    public final PermissionManager permissionHelper = new PermissionManager(this);
    public ChatWallpapersGalleryRecyclerViewAdapter galleryAdapter;
    public BipRecyclerView wallpapersRecyclerView;
    public View galleryView;

    /**
     * Lazy over ftsRepositoriesProvider. Its first get() in onCreate creates the repositories.
     */
    public Lazy wallpaperProvider;
    /**
     * Null unless some other code assigns it. onDestroy dismisses it only when set.
     */
    public BipFragmentDialog activeDialog = null;

    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_chat_wallpapers);
        setToolbarTitle(R.string.chatWallpapersTitle);

        // Members injection
        AppComponent4 component = (AppComponent4) getActivityComponent();
        appContext = AppModule.provideContext(component.appModule);
        userManager = DoubleCheck.lazy(component.userManagerProvider);
        analyticsManager = DoubleCheck.lazy(component.analyticsManagerProvider);
        connectionManager = DoubleCheck.lazy(component.connectionManagerProvider);
        notificationController = DoubleCheck.lazy(component.notificationControllerProvider);
        schedulers = DoubleCheck.lazy(component.schedulersProvider);
        permissionRepository = DoubleCheck.lazy(component.permissionRepositoryProvider);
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
        wallpaperProvider = DoubleCheck.lazy(component.ftsRepositoriesProvider);

        galleryView = findViewById(R.id.relGallery);
        galleryView.setOnClickListener(new ChatWallpapersClickListener(this, 0));
        wallpapersRecyclerView = findViewById(R.id.rv_wallpapers);
        // Span count 3 places items row by row. For example, 10 wallpapers fill 4 rows with a
        // single item in the last.
        wallpapersRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        wallpapersRecyclerView.setSupportsChangeAnimations(false);
        wallpapersRecyclerView.setOnItemClickListener(new RecyclerItemClickListener(this, 5));
        // The holder value is cast to CloudStoreWallpaperRepository. Any other type there makes
        // this line throw ClassCastException.
        Observable observable = ((CloudStoreWallpaperRepository) ((FtsRepositories) wallpaperProvider.get()).wallpaperRepositoryHolder.value).getWallpapers();
        // ioToMain moves the work off the main thread and delivers results on it.
        // ActivityLifecycleTransformer binds the stream to the activity. Items go to consumer 2
        // and errors to consumer 3, and the disposable is kept in compositeDisposable.
        compositeDisposable.add(observable.compose(freemarker.log.SchedulerTransformers.ioToMain()).compose(new ActivityLifecycleTransformer(this))
                .subscribe(new ChatWallpapersConsumer(this, 2), new ChatWallpapersConsumer(this, 3)));
        // Results posted under "DIALOG_RESULT_PERMISSION" reach DialogResultListener only while
        // this activity is at least started. The listener is cleared when the activity is
        // destroyed.
        getSupportFragmentManager().setFragmentResultListener("DIALOG_RESULT_PERMISSION", this, new DialogResultListener(this, 7));
    }

    @Override
    public final void onDestroy() {
        // Dismissing before super.onDestroy prevents the dialog from outliving its host.
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the request code, permissions and grants to permissionHelper, which was built
        // with this activity.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only after RESULT_OK.
        if (resultCode != RESULT_OK) return;
        // Code 9 is the cropper result. doOnError runs consumer 0 as a side effect when applying
        // fails, and each applied item goes to consumer 1.
        if (requestCode == 9) {
            Observable observable = WallpaperUtils.applyCroppedWallpaper(this, data).doOnError(new ChatWallpapersConsumer(this, 0));
            compositeDisposable.add(observable
                    .compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .compose(new ActivityLifecycleTransformer(this))
                    .subscribe(new ChatWallpapersConsumer(this, 1)));
        } else if (requestCode == 34 || requestCode == 3) {
            String path = null;
            if (requestCode == 34) {
                // Only the first picked item's display path is used. A null or empty list leaves
                // path null, which leads to the warning below.
                List<CustomGalleryItem> list = data.getParcelableArrayListExtra("EXTRA_ARRAY_DATA");
                if (ViewUtils.isNotEmpty(list)) path = list.get(0).getDisplayPath();
            } else if (requestCode == 3) {
                // For code 3, the returned Uri is passed to c.Q, and its result becomes the path.
                path = com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c.Q(this, data.getData());
            }
            // TextUtils.isEmpty treats null as empty. Because of short-circuit evaluation, new
            // File(path) is built only for a non-empty path. If either check fails, the user sees
            // the not-an-image warning.
            if (TextUtils.isEmpty(path)
                    || !com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.c.f0(MediaResolver.getMimeType(new File(path)))) {
                BipDialogHelper.showDialog(this, BipDialogType.Warning.INSTANCE, R.string.warning, R.string.avatar_not_image_error);
            } else {
                Intent intent = new Intent(this, ChatWallpaperCropperActivity.class);
                intent.putExtra("EXTRA_PHOTO_PATH", path);
                // Starting with code 9 sends the crop result back into the first branch above. The
                // full chain is pick (34 or 3), then path, then cropper, then code 9, then
                // applyCroppedWallpaper.
                ViewUtils.startActivityForResult(this, intent, 9, true);
            }
        }
    }
}
