/*
 * Shows a chat's shared media full screen, one item per pager page, or a single item opened from
 * storage management, with overlay controls to page, delete, forward, save and crop. onCreate
 * reads the intent extras, closes early on a missing jid or missing SMS permission, wires the
 * views and injects dependencies. onResume fills mediaList and the pager adapter, either
 * asynchronously or from the storage item. The page-change listener and updatePageInfo keep the
 * title, alias, date and buttons in step with the pager. Delete, save, crop and reload all index
 * mediaList by the pager's current item, and their async work is added to compositeDisposable.
 */
package com.sysabex.bip.ui.chat.sharedmedia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.data.GroupedMediaHelper;
import com.sysabex.bip.sms.helpers.SmsHelper;
import com.sysabex.bip.ui.avatar.AvatarCropHandler;
import com.sysabex.bip.ui.avatar.AvatarImageCrooperActivity;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.base.BaseFragmentActivityInjector;
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper;
import com.sysabex.bip.ui.chat.forward.ForwardCallbacks;
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity;
import com.sysabex.bip.ui.chat.reaction.ReactionRepository;
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaBigImagePagerAdapter;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia;
import com.sysabex.bip.ui.customviews.ElasticFrameLayout;
import com.sysabex.bip.ui.dialogs.DeleteMessageDialog;
import com.sysabex.bip.ui.dialogs.MoreMenuDialogFragment;
import com.sysabex.bip.ui.settings.wallpaper.ChatWallpaperCrooperActivity;
import com.sysabex.bip.ui.storage.listing.MediaDeletionType;
import com.sysabex.bip.ui.storage.listing.StorageMediaListViewModel;
import com.sysabex.bip.ui.storage.model.StorageMediaItem;
import com.sysabex.biputil.AccessibilityUtils;
import com.sysabex.biputil.FileUtil;
import com.sysabex.core_ui.passcode.PasscodeInjector;
import com.sysabex.data.AppAuth;
import com.sysabex.data.sql.contracts.ChannelContract;
import com.sysabex.data.util.wallpaper.WallpaperHelper;
import com.sysabex.entities.Sql.MessageEntity;
import com.sysabex.entities.sharedmedia.SharedMediaType;
import com.sysabex.secretchat.logic.helpers.SecretMessageHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import o.AccountUtils;
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer;
import o.AnimationEventMapper;
import o.AppComponent;
import io.reactivex.Completable;
import com.sysabex.bip.ui.avatar.AvatarUploader;
import o.BackgroundSchedulers;
import o.BackupFeature;
import o.BackupMessageService;
import o.BipTheme;
import o.BottomBarLayoutListener;
import common.ChannelService;
import o.ChatBackupRepository;
import o.ChatMessage;
import common.CollectionUtils;
import o.CompletionAction;
import o.ContentPolicy;
import o.CropResult;
import o.CropResultCallback;
import o.CropResultCleanup;
import o.DateFormatter;
import o.DeleteMessageListener;
import o.DeleteRequestCallable;
import o.DeletionResultConsumer;
import o.DialogUtils;
import o.DimensionUtils;
import o.DismissListener;
import o.DuplicateDeletionFunction;
import o.ElasticDragController;
import o.ElasticDragDismissCallback;
import o.EnterTransitionListener;
import o.ErrorLoggingConsumer;
import o.FileChecks;
import o.ImosPresenter;
import com.sysabex.data.util.JidUtils;
import com.sysabex.biputil.KeyboardUtils;
import o.LocalDeleteTask;
import common.Logger;
import o.MapBuilders;
import o.MediaFragmentHost;
import o.MediaStorageHelper;
import o.MediaViewTracker;
import o.MenuItemListener;
import o.MessageQueries;
import o.MessageReloadCallable;
import o.PasscodeStateProvider;
import o.PermissionUtils;
import common.PresenterProvider;
import o.RecallCompletedAction;
import o.RecallEntry;
import o.ReloadMediaConsumer;
import com.sysabex.biputil.rxbus.RxBus;
import o.RxExtensions;
import o.SaveMediaCallable;
import o.SaveResultConsumer;
import o.SchedulersProvider;
import o.SecretChatEvents;
import o.SecretChatEventsImpl;
import o.ServiceLocator;
import o.SharedMediaActions;
import o.SharedMediaBackPressedCallback;
import o.SharedMediaClickListener;
import o.SharedMediaLoader;
import o.SharedMediaPageChangeListener;
import o.SharedMediaUpdateEvent;
import o.SmsPermissions;
import o.StringResourceUtils;
import io.reactivex.disposables.Disposable;
import o.SuccessConsumer;
import o.SystemUiUtils;
import o.ToastUtils;
import o.UiSchedulers;
import io.reactivex.functions.Consumer;
import o.VideoPathResolver;
import o.ViewAnimations;

/**
 * Implements click, dismiss, media-host, delete and menu callbacks so that helper objects built
 * with this activity can call back into it.
 */
public class SharedMediaBigImageActivity extends BaseFragmentActivity implements View.OnClickListener, DismissListener,
        MediaFragmentHost, DeleteMessageListener, MenuItemListener {
    private static final String TAG = "SharedMediaBigImageAct";

    public static final int INVALID_INDEX = 0;
    public ViewPager viewPager;
    public TextView titleText;
    public SharedMediaBigImagePagerAdapter pagerAdapter;
    public View nextButton;
    public View prevButton;
    public View bottomShadow;
    public View overlayItems;
    public TextView dateText;
    public TextView aliasText;
    public View bottomBar;
    public ImageView forwardedIcon;
    public View topPanel;
    public View moreButton;
    /**
     * Dismissed and set back to null in onPause, so the next menu is built fresh after each pause.
     */
    public MoreMenuDialogFragment moreMenu = null;
    /**
     * Pid of the item to show first; selectInitialPage opens the last item when it is null or
     * empty.
     */
    public String initialPid;
    /**
     * Shown as the alias of every item when isChannel is set; while it is still empty,
     * updatePageInfo hides the alias text.
     */
    public String selfAlias = "";

    public String jid;

    public SharedMediaType mediaType;

    /**
     * Pager positions index into this list. It is replaced with a one-item list on each resume in
     * storage mode, and onClick ignores taps while it is empty.
     */
    public ArrayList<SharedMedia> mediaList = new ArrayList<>();
    public boolean allowClose = true;
    public boolean hideAllMedia;
    /**
     * Disposed at the start of toggleOverlays so a new fade run does not overlap the previous one.
     */
    public Disposable animationDisposable;
    public boolean skipEnterAnimation = false;
    /**
     * Set from the storage-management extra; it switches onCreate, onResume and toggleOverlays to
     * single-item storage behaviour.
     */
    public boolean fromStorage;
    public boolean isChannel;
    public boolean isSms;
    /**
     * Stays null when the extra is absent; isSms needs a value above zero, so an extra of 0 or -1
     * still counts as a non-SMS chat.
     */
    public Long smsId;

    /**
     * Built in onCreate from the storage extra and used as the only entry of mediaList on each
     * resume.
     */
    public SharedMedia storageMedia;
    public StorageMediaItem storageItem;
    public View rootView;
    public TextView aliasTopBar;
    public String autoPlayPid;

    public ElasticFrameLayout draggableFrame;
    /**
     * Receives drag events from draggableFrame; onThemeApplied sets its backgroundAlpha.
     */
    public ElasticDragDismissCallback dragHelper;

    public final BehaviorSubject stateSubject = BehaviorSubject.create();

    public final BehaviorSubject visibilitySubject = BehaviorSubject.create();

    @Override
    public final int getBackgroundColorAttr() {
        return R.attr.staticColorTransparent;
    }

    @Override
    public final int getStatusBarColorAttr() {
        return R.attr.staticColorBlack;
    }

    @Override
    public final int getNavigationBarColorAttr() {
        return R.attr.staticColorBlack;
    }

    @Override
    public final void onThemeApplied(final BipTheme theme) {
        super.onThemeApplied(theme);
        this.getWindow().setStatusBarColor(theme.getColor(0.5F, R.attr.staticColorBlack));
        dragHelper.backgroundAlpha = 0.5F;
    }

    public ImosPresenter chatRepository;
    public ImosPresenter channelProvider;
    public ImosPresenter reactionProvider;
    public MediaStorageHelper storageHelper;
    public StorageMediaListViewModel storageViewModel;

    /**
     * Order matters: the enter transition is postponed first, and the early returns for a null jid
     * or missing SMS permission happen before injection and view wiring, so on those paths nothing
     * below them is set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sharedmedia_big_image_fragment);

        // Holds back the shared-element enter transition so that it runs only once it is started
        // again.
        this.supportPostponeEnterTransition();
        forwardedIcon = (ImageView) findViewById(R.id.iv_sharedmedia_big_image_fragment_forwarded);
        forwardedIcon.setOnClickListener(new SharedMediaClickListener(this, 2));
        this.overlayItems = findViewById(R.id.v_shared_media_overlay_items);
        rootView = findViewById(R.id.v_shared_media_big_root);
        setupWindow(false, true);

        // Update events are handled on the main thread, and the subscription is owned by
        // compositeDisposable so it ends with the screen.
        compositeDisposable.add(RxBus.observe(SharedMediaUpdateEvent.class).observeOn(UiSchedulers.mainThread())
                .subscribe(new SharedMediaActions(this, 2)));

        draggableFrame = (ElasticFrameLayout) findViewById(R.id.draggable_frame);
        dragHelper = new ElasticDragDismissCallback(this, this);
        // The controller's callback list is created lazily here so the drag helper can be
        // registered even when no other callback exists yet.
        ElasticDragController dragController = draggableFrame.dragController;
        if (dragController.callbacks == null) {
            dragController.callbacks = new ArrayList<>();
        }
        dragController.callbacks.add(dragHelper);

        skipEnterAnimation = this.getIntent().getBooleanExtra("SKIP_ENTER_ANIMATION", false);

        fromStorage = this.getIntent().getBooleanExtra("EXTRA_FROM_STORAGE_MANAGEMENT", false);
        jid = this.getIntent().getStringExtra("EXTRA_JID");

        // getLongExtra's default of -1 is read only when the extra is present, so smsId remains
        // null otherwise.
        if (this.getIntent().hasExtra("EXTRA_SMS_ID"))
            smsId = this.getIntent().getLongExtra("EXTRA_SMS_ID", -1L);

        isSms = smsId != null && smsId > 0L;

        // A non-SMS screen needs a jid to load anything; without one it logs and closes through
        // closeScreen.
        if (!isSms && (jid == null)) {
            Logger.e(TAG, "Jid is null", null);
            this.closeScreen();
            return;
        }

        // An SMS screen without the required permissions finishes at once, skipping the return
        // transition.
        if (isSms) {
            boolean accessGranted = PermissionUtils.hasPermissions(this, SmsPermissions.REQUIRED);
            if (!accessGranted) {
                Logger.e(TAG, "sms conversation but access not granted", null);
                this.finish();
                return;
            }
        }

        // Channel mode is set only outside storage mode, so a channel jid opened from storage
        // keeps the non-channel rules for delete visibility and aliases.
        if (JidUtils.isChannelJid(jid) && !fromStorage) {
            isChannel = true;
            compositeDisposable.add(Single.fromCallable(new SharedMediaLoader(this, 1))
                    .compose(SchedulersProvider.applySchedulers())
                    .subscribe((Consumer) new SharedMediaActions(this, 0)));
        }

        // Dependency injection for this screen and its base activity
        AppComponent component = getAppComponent();
        PasscodeInjector.inject(this, PasscodeStateProvider.create(component.applicationProvider));
        BaseFragmentActivityInjector.injectAppAuth(this, PresenterProvider.of(component.appAuthProvider));
        BaseFragmentActivityInjector.injectMessagingPresenter(this, PresenterProvider.of(component.messagingPresenterProvider));
        BaseFragmentActivityInjector.injectThemeManager(this, PresenterProvider.of(component.themeManagerProvider));
        BaseFragmentActivityInjector.injectAnalyticsManager(this, PresenterProvider.of(component.analyticsManagerProvider));
        BaseFragmentActivityInjector.injectNetworkMonitor(this, PresenterProvider.of(component.networkMonitorProvider));
        BaseFragmentActivityInjector.injectMessageStore(this, component.messageStoreProvider.get());
        BaseFragmentActivityInjector.injectPreferenceStore(this, component.preferenceStoreProvider.get());
        BaseFragmentActivityInjector.injectConnectionManager(this, component.connectionManagerProvider.get());
        BaseFragmentActivityInjector.injectPermissionManager(this, PresenterProvider.of(component.permissionManagerProvider));
        BaseFragmentActivityInjector.injectNotificationManager(this, PresenterProvider.of(component.notificationManagerProvider));
        viewModelFactory = component.viewModelFactory();
        chatRepository = PresenterProvider.of(component.chatBackupRepositoryProvider);
        channelProvider = PresenterProvider.of(component.channelServiceProvider);
        storageHelper = (MediaStorageHelper) component.storageHelperProvider.get();
        storageViewModel = new StorageMediaListViewModel(component.storageRepositoryProvider.get(),
                PresenterProvider.of(component.mediaDeletionProvider));
        reactionProvider = PresenterProvider.of(component.reactionRepositoryProvider);

        // The remaining extras are read after injection; initialPid drives selectInitialPage and
        // autoPlayPid is kept for later use.
        initialPid = getIntent().getStringExtra("SHAREDMEDIA_PID_KEY");
        hideAllMedia = getIntent().getBooleanExtra("EXTRA_HIDE_ALL_MEDIA", false);
        mediaType = (SharedMediaType) getIntent().getSerializableExtra("SHAREDMEDIA_TYPE_KEY");
        autoPlayPid = getIntent().getStringExtra("EXTRA_AUTO_PLAY_PID");
        bottomShadow = findViewById(R.id.iv_shared_media_bottom_shadow);
        topPanel = findViewById(R.id.big_sharedmedia_top_panel);
        bottomBar = findViewById(R.id.chat_video_enlarged_bottom_bar);
        viewPager = (ViewPager) findViewById(R.id.pagerBigImage);
        titleText = (TextView) findViewById(R.id.headerNavigationTitle);
        aliasText = (TextView) findViewById(R.id.txtAlias);
        dateText = (TextView) findViewById(R.id.txtDate);
        nextButton = findViewById(R.id.iv_shared_media_next);
        nextButton.setOnClickListener(this);
        prevButton = findViewById(R.id.iv_shared_media_prev);
        prevButton.setOnClickListener(this);
        bottomBar.addOnLayoutChangeListener(new BottomBarLayoutListener(this, 1));
        View deleteButton = findViewById(R.id.iv_shared_media_delete);
        deleteButton.setOnClickListener(this);
        // The delete button shows only when both rules hold: not a channel, or the channel allows
        // deletion; and not SMS, or SMS deletion is allowed. For example, an SMS chat where
        // SmsHelper.canDeleteMessages returns false hides it.
        DimensionUtils.setVisible((!isChannel || ChannelAddressHelper.canDeleteMessages(ChannelContract.getChannel(this, jid)))
                && (!isSms || SmsHelper.canDeleteMessages()), deleteButton);
        View backButton = findViewById(R.id.headerNavigationBackButton);
        backButton.setOnClickListener(this);
        if (AccessibilityUtils.isEnabled()) {
            // Event type 8 is the platform's view-focused accessibility event, sent for the back
            // button only when accessibility is enabled.
            backButton.sendAccessibilityEvent(8);
        }
        View allMediaButton = findViewById(R.id.headerNavigationAllMedia);
        allMediaButton.setOnClickListener(new SharedMediaClickListener(this, 0));
        if (hideAllMedia) {
            DimensionUtils.setVisible(false, allMediaButton);
        }
        moreButton = findViewById(R.id.iv_shared_media_more);
        moreButton.setOnClickListener(new SharedMediaClickListener(this, 1));
        viewPager.addOnPageChangeListener(new SharedMediaPageChangeListener(this));
        // Opening is tracked for every non-SMS chat, using the pid extra directly rather than the
        // field.
        if (!isSms) {
            MediaViewTracker.trackOpened(this, getIntent().getStringExtra("SHAREDMEDIA_PID_KEY"));
        }
        // The enter listener is attached only when the animation is not skipped and the window
        // actually has a shared-element enter transition.
        if (!skipEnterAnimation) {
            Transition sharedElementEnterTransition = getWindow().getSharedElementEnterTransition();
            if (sharedElementEnterTransition != null) {
                sharedElementEnterTransition.addListener(new EnterTransitionListener(this));
            }
        }
        KeyboardUtils.setKeyboardVisible(this, getCurrentFocus(), false);
        // Storage mode shows one item and swaps the chat bottom bar, forwarded icon and title for
        // the top-bar alias and date plus a separate delete button.
        if (fromStorage) {
            StorageMediaItem serializableExtra = (StorageMediaItem) getIntent()
                    .getSerializableExtra("EXTRA_STORAGE_MEDIA_ITEM");
            storageItem = serializableExtra;
            if (serializableExtra != null) {
                // Only the packet id, the two extras, message type, date, duration and companion
                // jid come from the storage item; the other constructor slots are fixed as zero,
                // null or true.
                storageMedia = new SharedMedia(serializableExtra.getPacketId(), null, storageItem.getExtraA(),
                        storageItem.getExtraB(), storageItem.getMessageType(), 0L, new Date(storageItem.getDate()), true,
                        null, storageItem.getDuration(), null, storageItem.getCompanionJid(), 0);
                View storageDeleteButton = (ImageView) findViewById(R.id.iv_shared_media_delete_for_storage);
                LinearLayout aliasAndDate = (LinearLayout) findViewById(R.id.chat_alias_and_date);
                aliasTopBar = (TextView) findViewById(R.id.tv_alias_top_bar);
                TextView dateTopBar = (TextView) findViewById(R.id.tv_date_top_bar);
                DimensionUtils.setVisible(false, forwardedIcon, bottomBar, titleText);
                DimensionUtils.setVisible(true, aliasAndDate, storageDeleteButton);
                compositeDisposable.add(Single.fromCallable(new SharedMediaLoader(this, 2))
                        .compose(SchedulersProvider.applySchedulers())
                        .subscribe((Consumer) new SharedMediaActions(this, 2)));
                dateTopBar.setText(DateFormatter.format(storageMedia.getDate()));
                storageDeleteButton.setOnClickListener(new SharedMediaClickListener(this, 3));
            } else {
                // Without the storage item the screen cannot build its single media entry, so it
                // finishes.
                Logger.e(TAG, "storageMediaItem is null", null);
                finish();
            }
        }
        // Back presses go through a dispatcher callback bound to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new SharedMediaBackPressedCallback(this));
    }

    /**
     * Resolves the tapped view by id; taps on the more, forwarded, all-media and storage-delete
     * views go to their own listeners instead.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(final View view) {
        // Every click handled here, back included, is ignored while mediaList is empty.
        if (CollectionUtils.isEmpty(this.mediaList)) {
            return;
        }
        switch (view.getId()) {
            case R.id.headerNavigationBackButton:
                this.closeScreen();
                break;
            case R.id.iv_shared_media_next:
                // Moves forward only inside the list; with 5 items on position 4 the target 5 is
                // not below 5, so the pager stays put.
                final int nNextPosition = this.viewPager.getCurrentItem() + 1;
                if (nNextPosition < this.mediaList.size()) {
                    this.viewPager.setCurrentItem(nNextPosition);
                }
                break;
            case R.id.iv_shared_media_prev:
                // Moves back only while the target stays at 0 or above.
                final int nPrevPosition = this.viewPager.getCurrentItem() - 1;
                if (nPrevPosition >= 0) {
                    this.viewPager.setCurrentItem(nPrevPosition);
                }
                break;
            case R.id.iv_shared_media_delete:
                // The position is read on the main thread before the callable runs in the
                // background, so the request refers to the item shown at tap time.
                final int currentPosition = this.viewPager.getCurrentItem();
                this.compositeDisposable.add(Single.fromCallable(new DeleteRequestCallable(this, currentPosition, 5))
                        .compose(SchedulersProvider.applySchedulers())
                        .subscribe((SuccessConsumer) new SharedMediaActions(this, 1)));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMediaDownloaded(final String s, final String s1) {
        // The second argument names the downloaded item, and the adapter refreshes the page that
        // shows it.
        super.onMediaDownloaded(s, s1);
        this.pagerAdapter.refreshItem(s1);
    }

    /**
     * Does nothing unless both topPanel and bottomBar exist. Fading in touches only views not yet
     * VISIBLE, fading out only views that are visible, so repeated calls with the same flag start
     * no new animations.
     */
    public final void toggleOverlays(boolean visible) {
        if ((topPanel != null) && (bottomBar != null)) {
            if (animationDisposable != null) {
                animationDisposable.dispose();
            }
            // In storage mode only the top panel fades, because onCreate already hides the bottom
            // bar.
            final View[] views = this.fromStorage ? new View[]{topPanel} : new View[]{topPanel, bottomShadow, bottomBar};
            Observable myObservable;
            final ArrayList list = new ArrayList();
            if (visible) {
                for (final View view : views) {
                    if ((view != null) && (view.getVisibility() != View.VISIBLE)) {
                        list.add(ViewAnimations.animate(R.anim.fade_in, 1, this, view));
                    }
                }
            } else {
                for (final View view : views) {
                    if (DimensionUtils.isVisible(view)) {
                        list.add(ViewAnimations.animate(R.anim.fade_out, 2, this, view));
                    }
                }
            }

            // The per-view animations are merged into one stream; an empty list merges into a
            // stream that completes at once.
            Observable source = Observable.merge(list);
            myObservable = RxExtensions.wrap(source.map(new AnimationEventMapper(3)));
            animationDisposable = myObservable.delaySubscription(0L, TimeUnit.MILLISECONDS).subscribe();
            // The new run is stored in animationDisposable so the next call can cancel it, and it
            // is also added to compositeDisposable.
            compositeDisposable.add(animationDisposable);
            // Showing overlays keeps the layout stable and full screen while letting the system
            // bars appear; hiding them switches the window to immersive mode.
            if (visible) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                SystemUiUtils.setImmersive(getWindow(), true);
            }
        }
    }

    /**
     * Only the six type codes below can be forwarded, the same six for which updatePageInfo shows
     * the forwarded icon; any other type logs and shows a not-supported toast.
     */
    public final void forwardMedia(final SharedMedia sharedMedia) {
        switch (sharedMedia.getType()) {
            case 4:
            case 33:
            case 55:
            case 94:
            case 6:
            case 7:
                // The item body must pass the content send policy; otherwise an alert is shown and
                // nothing is forwarded.
                if (!ContentPolicy.isSendAllowed(sharedMedia.getBody())) {
                    DialogUtils.showAlert(this, getString(R.string.warning), getString(R.string.content_send_not_appropriate), null);
                } else {
                    // The forward screen takes a list of pids; here it holds just the current
                    // item's pid.
                    final ArrayList<String> pidList = new ArrayList<String>() {
                        {
                            add(sharedMedia.getPid());
                        }
                    };
                    final Intent intent = new Intent(this, ForwardMessageActivity.class);
                    intent.putStringArrayListExtra("EXTRA_DATA_PID_LIST", pidList);
                    this.startActivity(intent);
                }
                break;
            default:
                Logger.debug(TAG, "unsupported forward msg type: " + sharedMedia.getType());
                ToastUtils.show(R.string.document_not_supported_file, this, 0);
                break;
        }
    }

    @SuppressLint("CheckResult")
    public final void saveMedia(final SharedMedia sharedMedia) {
        switch (sharedMedia.getType()) {
            case 55:
                // Type 55 uses only the item path, with no fallback, and is saved as a gif.
                final String path2 = sharedMedia.getPath();
                if (TextUtils.isEmpty(path2)) {
                    Logger.i(SharedMediaBigImageActivity.TAG, "saveMedia - extB is null for item: " + sharedMedia);
                    ToastUtils.show(R.string.generic_error_popup, this, 0);
                    break;
                }
                saveMediaFile(path2, "gif");
                break;
            case 4:
            case 33:
                String path3 = sharedMedia.getPath();
                // The item path is used only when its file exists; otherwise extA is tried. For
                // example, a missing file at path with an empty extA ends in the error toast.
                if (!FileChecks.exists(path3)) {
                    path3 = sharedMedia.getExtA();
                }
                if (TextUtils.isEmpty(path3)) {
                    Logger.i(SharedMediaBigImageActivity.TAG, "saveMedia - extB is null for item: " + sharedMedia);
                    ToastUtils.show(R.string.generic_error_popup, this, 0);
                    break;
                }
                saveMediaFile(path3, "photo");
                break;
            case 58:
                final String path = sharedMedia.getPath();
                if (TextUtils.isEmpty(path)) {
                    Logger.i(SharedMediaBigImageActivity.TAG, "saveMedia - path is null for item: " + sharedMedia);
                    ToastUtils.show(R.string.generic_error_popup, this, 0);
                    break;
                }
                // Type 58 builds SaveMediaCallable with the path first and mode 1, unlike
                // saveMediaFile, which passes the kind first and mode 0.
                compositeDisposable.add(Observable.fromCallable(new SaveMediaCallable(path, "photo", 1)).compose(SchedulersProvider.applySchedulers()).compose(new ActivityLifecycleTransformer(this)).subscribe(new SaveResultConsumer(2, this, "photo"), new SaveResultConsumer(3, this, "photo")));
                break;
            case 6:
                final String extB = sharedMedia.getExtB();
                Logger.debug(TAG, "videopath save " + extB);
                // Type 6 resolves extB to a video path and falls back to extA when no file exists
                // there.
                String path5 = VideoPathResolver.resolve(extB);
                if (!FileChecks.exists(path5)) {
                    path5 = sharedMedia.getExtA();
                }
                if (TextUtils.isEmpty(path5)) {
                    Logger.i(SharedMediaBigImageActivity.TAG, "saveMedia - path is null for item: " + sharedMedia);
                    ToastUtils.show(R.string.generic_error_popup, this, 0);
                    break;
                }
                saveMediaFile(path5, "video");
                break;
            case 94:
            case 7:
                final ArrayList<String> pidList = new ArrayList<String>() {
                    {
                        add(sharedMedia.getPid());
                    }
                };
                final Intent intent = new Intent(this, ForwardMessageActivity.class);
                intent.putStringArrayListExtra("EXTRA_DATA_PID_LIST", pidList);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Passes the kind first and the path second to the callable in mode 0; both result consumers
     * get the kind string, so success and failure messages can name photo, video or gif.
     */
    public final void saveMediaFile(final String s, final String s2) {
        this.compositeDisposable.add(Observable.fromCallable(new SaveMediaCallable(s2, s, 0)).compose(SchedulersProvider.applySchedulers()).compose(new ActivityLifecycleTransformer(this)).subscribe(new SaveResultConsumer(0, this, s2), new SaveResultConsumer(1, this, s2)));
    }

    /**
     * Acts on the item at the pager's current position. Timed secret media are deleted through the
     * secret-chat path whatever the option; RECALL recalls from a channel or deletes locally; any
     * other option deletes reactions and then removes from backup or reloads.
     */
    public static void deleteMedia(final SharedMediaBigImageActivity activity, final DeleteMessageDialog.Option option) {
        final boolean backupMode = activity.appDataHolder.isBackupModeEnabled("SharedMediaBigImageAct getBackupMode");
        final int currentItem = activity.viewPager.getCurrentItem();
        final SharedMedia sharedMedia = activity.mediaList.get(currentItem);
        // This check covers a null element in mediaList, not a position outside the list.
        if (sharedMedia == null) {
            Logger.e(TAG, "null shared media item for delete. ViewPager position: " + currentItem, null);
            return;
        }
        final String pid = sharedMedia.getPid();
        // The item's time is sent as a decimal string, so 12345 ms becomes "12345"; the recall and
        // backup paths both use this string.
        final String value = String.valueOf(sharedMedia.getTimeInMillis());
        // The same positive isSecretWithTime test that hides the more button in updatePageInfo
        // routes deletion to the secret-chat helper.
        if (sharedMedia.isSecretWithTime() > 0) {
            ((SecretChatEventsImpl) ServiceLocator.get(SecretChatEvents.class)).onSecretMediaDeleted();
            activity.compositeDisposable.add(SecretMessageHelper
                    .deleteMessage(sharedMedia.getPid())
                    .subscribe(new ForwardCallbacks(21), new ErrorLoggingConsumer(sharedMedia, 23)));
        } else if (option == DeleteMessageDialog.Option.RECALL) {
            if (activity.isChannel) {
                // Sends a recall packet for the channel id taken from jid, mapping the pid to an
                // entry with the time string, authenticated with appAuth. CompletionAction runs in
                // the stream, then RecallCompletedAction receives the captured position and pid.
                Completable completion = ((ChannelService) activity.channelProvider.get())
                        .send(ChannelAddressHelper.buildRecallPacket(JidUtils.toChannelId(activity.jid),
                                MapBuilders.mapOf(new Pair<>(pid, new RecallEntry(value, false))),
                                (AppAuth) activity.appAuth.get()))
                        .doOnComplete(new CompletionAction(pid, 26))
                        .compose(SchedulersProvider.applySchedulers());
                RecallCompletedAction onComplete = new RecallCompletedAction(activity, currentItem, pid, 0);
                ForwardCallbacks onError = new ForwardCallbacks(22);
                CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
                completion.subscribe(observer);
                // The observer is kept in compositeDisposable so the recall stops when the screen
                // is destroyed.
                activity.compositeDisposable.add(observer);
            } else {
                // Outside channels, recall runs LocalDeleteTask as a background action, then
                // RecallCompletedAction in its second mode with the same position and pid.
                LocalDeleteTask task = new LocalDeleteTask(activity, 5, pid, value);
                Completable completion = Completable.fromAction(task)
                        .compose(SchedulersProvider.applySchedulers());
                RecallCompletedAction onComplete = new RecallCompletedAction(activity, currentItem, pid, 1);
                completion.subscribe(new CallbackCompletableObserver(onComplete));
            }
        } else {
            ((ReactionRepository) activity.reactionProvider.get()).deleteReactions(
                    pid,
                    sharedMedia.getGroupJid()
            ).subscribeOn(BackgroundSchedulers.io).subscribe();
            // Reactions are deleted fire-and-forget on the io scheduler before this check. Backup
            // deletion runs only with backup mode on, the feature enabled and a non-SMS chat. It
            // sends the screen's jid, the item's pid and the item's time string.
            if (backupMode && BackupFeature.isEnabled() && !activity.isSms) {
                ChatBackupRepository repository = (ChatBackupRepository) activity.chatRepository.get();
                String jid = activity.jid;
                String s = pid;
                BackupMessageService service = repository.serviceHolder.value;
                // ignoreElements turns the backup API stream into completion only; success runs
                // CompletionAction and failure goes to SharedMediaActions in mode 7.
                Completable completion = service.api.deleteFromBackup(jid, s, value).ignoreElements()
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(new ActivityLifecycleTransformer(activity));
                CompletionAction onComplete = new CompletionAction(activity, 27);
                SharedMediaActions onError = new SharedMediaActions(activity, 7);
                CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
                completion.subscribe(observer);
                activity.compositeDisposable.add(observer);
            } else {
                // Without backup deletion, the current item is reloaded at once.
                activity.reloadCurrentMedia();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.fromStorage) {
            final ArrayList<SharedMedia> mediaList = new ArrayList<>();
            mediaList.add(this.storageMedia);
            this.mediaList = mediaList;
            final SharedMediaBigImagePagerAdapter r = this.pagerAdapter;
            // The adapter is created on the first resume only; later resumes clear and refill its
            // own items list and notify it, so the pager keeps the same adapter instance.
            if (r == null) {
                this.pagerAdapter = new SharedMediaBigImagePagerAdapter(getSupportFragmentManager(), this.mediaList, new SharedMediaActions(this, 1));
                this.viewPager.setAdapter(this.pagerAdapter);
            } else {
                final ArrayList mMedias = r.items;
                mMedias.clear();
                mMedias.addAll(this.mediaList);
                r.notifyDataSetChanged();
            }
        } else {
            // The lock covers only registering the load; the loader runs in the background, hands
            // its result to SharedMediaActions mode 0, and sends errors to ForwardCallbacks.
            synchronized (this) {
                this.compositeDisposable.add(Single.fromCallable(new SharedMediaLoader(this, 0))
                        .compose(SchedulersProvider.applySchedulers())
                        .subscribe(
                                new SharedMediaActions(this, 0),
                                new ForwardCallbacks(18)
                        )
                );
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedMediaBigImagePagerAdapter bigImagePagerAdapter;
        if ((bigImagePagerAdapter = this.pagerAdapter) != null) {
            bigImagePagerAdapter.activeListener = null;
        }
        if (moreMenu != null) {
            this.moreMenu.dismiss();
            this.moreMenu = null;
        }
    }

    /**
     * With no initial pid, the last item is shown and the title reads size over size; 7 items give
     * position 6 and "7 / 7". This branch sets only the title, not the alias, date or buttons.
     */
    public final void selectInitialPage() {
        if (StringResourceUtils.isNullOrEmpty(this.initialPid)) {
            viewPager.setCurrentItem(this.mediaList.size() - 1);
            titleText.setText(this.mediaList.size() + " / " + this.mediaList.size());
        } else {
            // Linear search by pid; when no item matches, index stays 0 and the first item is
            // shown.
            int index = 0;
            for (int i = 0; i < this.mediaList.size(); ++i) {
                final SharedMedia sharedMedia = this.mediaList.get(i);
                if (sharedMedia.getPid().equals(this.initialPid)) {
                    index = i;
                    break;
                }
            }
            this.viewPager.setCurrentItem(index);
            updatePageInfo(index);
        }
    }

    public final void updatePageInfo(final int n) {
        // Shows a 1-based position; n = 0 with 3 items gives "1 / 3", prev disabled and next
        // enabled.
        this.titleText.setText(new StringBuilder().append(n + 1).append(" / ").append(this.mediaList.size()));
        this.prevButton.setEnabled(n > 0);
        this.nextButton.setEnabled(n < this.mediaList.size() - 1);
        final SharedMedia sharedMedia = this.mediaList.get(n);
        String alias = sharedMedia.getAlias();
        // Alias rules in order: channels show selfAlias, items whose companion is the own account
        // show the self label, and a null alias becomes empty so the text view is hidden.
        if (this.isChannel) {
            alias = this.selfAlias;
        } else if (AccountUtils.isOwnJid(sharedMedia.getCompanionJid())) {
            alias = this.getString(R.string.sharedMediaHimself);
        } else if (alias == null) {
            alias = "";
        }
        this.aliasText.setText(alias);
        DimensionUtils.setVisible(!TextUtils.isEmpty(alias), this.aliasText);
        this.dateText.setText(DateFormatter.format(sharedMedia.getDate()));
        // Timed secret media hide the more button but keep its space, because it is made invisible
        // rather than gone.
        DimensionUtils.setVisibleOrInvisible(sharedMedia.isSecretWithTime() <= 0, this.moreButton);
        final int type = sharedMedia.getType();
        // The forwarded icon appears only for the six type codes that forwardMedia accepts.
        DimensionUtils.setVisible(type == 4 || type == 55 || type == 33 || type == 6 || type == 94 || type == 7, this.forwardedIcon);
    }

    public final void reloadCurrentMedia() {
        // getOrNull returns null for a position outside the list instead of throwing, so an empty
        // list leads to finish.
        final SharedMedia sharedMedia = (SharedMedia) kotlin.collections.CollectionsKt.getOrNull(this.mediaList, this.viewPager.getCurrentItem());
        String pid;
        if (sharedMedia != null) {
            pid = sharedMedia.getPid();
        } else {
            pid = null;
        }
        if (TextUtils.isEmpty(pid)) {
            this.finish();
            return;
        }
        // The message is reloaded by pid in the background, and the consumer receives both the pid
        // and the item it was read from.
        this.compositeDisposable.add(Observable.fromCallable(new MessageReloadCallable(this, pid, 2)).compose(SchedulersProvider.applySchedulers()).subscribe(new ReloadMediaConsumer(this, 7, pid, sharedMedia)));
    }



    /**
     * The argument is used as the request code. Code 3 opens the wallpaper cropper with the
     * shared-media flag, and any other code opens the avatar cropper; onActivityResult handles
     * codes 1, 2 and 3.
     */
    public final void openCropper(final int n) {
        final Intent intent;
        if (n == 3) {
            intent = new Intent(this, ChatWallpaperCrooperActivity.class);
            intent.putExtra("EXTRA_PHOTO_PATH", this.getCurrentMediaPath());
            intent.putExtra("EXTRA_FROM_SHARED_MEDIA", true);
        } else {
            intent = new Intent(this, AvatarImageCrooperActivity.class);
            intent.putExtra("EXTRA_PHOTO_PATH", this.getCurrentMediaPath());
        }
        this.startActivityForResult(intent, n);
    }

    public final String getCurrentMediaPath() {
        // Uses the item path when its file exists and falls back to extA otherwise, which may
        // itself be empty.
        final SharedMedia sharedMedia = this.mediaList.get(this.viewPager.getCurrentItem());
        final String path = sharedMedia.getPath();
        return FileChecks.exists(path) ? path : sharedMedia.getExtA();
    }

    public final void closeScreen() {
        // Landscape finishes at once. Any other orientation runs the shared-element return
        // transition.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.finish();
        } else {
            this.supportFinishAfterTransition();
        }
    }

    public final void updateCountTitle() {
        // The position is shown 1-based unless it equals the list size. With 3 items at position 2
        // the title is "3 / 3"; with 0 items at position 0 it reads "0 / 0" and the screen
        // finishes.
        final int currentItem = this.viewPager.getCurrentItem();
        final int size = this.mediaList.size();
        final TextView titleText = this.titleText;
        final StringBuilder sb = new StringBuilder();
        int n = currentItem;
        if (currentItem != size) {
            n = currentItem + 1;
        }
        titleText.setText(sb.append(n).append(" / ").append(size).toString());
        if (size == 0) {
            this.finish();
        }
    }

    /**
     * Maps the kind string and save result to a toast; an unknown kind falls back to the photo
     * messages, and any other result shows the photo success message.
     */
    public final void showSaveResult(final String s, final FileUtil.FileSaveMessages saveResult) {
        switch (saveResult) {
            case SUCCESS:
                if ("video".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_video_save, this, 0);
                    break;
                }
                if ("photo".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_photo_save, this, 0);
                    break;
                }
                if ("gif".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_gif_save, this, 0);
                    break;
                }
                ToastUtils.show(R.string.sharedmedia_photo_save, this, 0);
                break;
            case SRC_FILE_NOT_FOUND:
                ToastUtils.show(R.string.sharedmedia_file_not_found_error, this, 0);
                break;
            case ERROR:
                if ("video".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_video_save_error, this, 0);
                    break;
                }
                if ("photo".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_photo_save_error, this, 0);
                    break;
                }
                if ("gif".equals(s)) {
                    ToastUtils.show(R.string.sharedmedia_gif_save_error, this, 0);
                    break;
                }
                ToastUtils.show(R.string.sharedmedia_photo_save_error, this, 0);
                break;
            default:
                ToastUtils.show(R.string.sharedmedia_photo_save, this, 0);
                break;
        }
    }

    /**
     * Uploads the cropped image at the result path for the own account's jid in uploader mode 1,
     * running CropResultCleanup on each emission. The stream is bound to this activity through
     * ActivityLifecycleTransformer, and errors go to SharedMediaActions mode 6.
     */
    public static void loadCompanionAlias(final SharedMediaBigImageActivity sharedMediaBigImageActivity, final CropResult cropResult) {
        sharedMediaBigImageActivity.compositeDisposable.add(new AvatarUploader(sharedMediaBigImageActivity.getApplicationContext(), AccountUtils.getOwnJid(), 1)
                .upload(sharedMediaBigImageActivity.getScreenName(), cropResult.path)
                .doOnNext(new CropResultCleanup(cropResult, 1))
                .compose(SchedulersProvider.applySchedulers())
                .compose(new ActivityLifecycleTransformer(sharedMediaBigImageActivity))
                .subscribe(new ForwardCallbacks(20), new SharedMediaActions(sharedMediaBigImageActivity, 6)));
    }

    /**
     * Same upload as loadCompanionAlias but for the screen's jid in uploader mode 0, without the
     * lifecycle transformer, with errors going to SharedMediaActions mode 5.
     */
    public static void loadChannelAlias(final SharedMediaBigImageActivity sharedMediaBigImageActivity, final CropResult cropResult) {
        sharedMediaBigImageActivity.compositeDisposable.add(new AvatarUploader(sharedMediaBigImageActivity.getApplicationContext(), sharedMediaBigImageActivity.jid, 0)
                .upload(sharedMediaBigImageActivity.getScreenName(), cropResult.path)
                .doOnNext(new CropResultCleanup(cropResult, 0))
                .compose(SchedulersProvider.applySchedulers())
                .subscribe(new ForwardCallbacks(19), new SharedMediaActions(sharedMediaBigImageActivity, 5)));
    }

    @Override
    public final void onActivityResult(final int n, final int resultCode, final Intent intent) {
        super.onActivityResult(n, resultCode, intent);
        // Only RESULT_OK is handled. Unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (n) {
                case 3:
                    // Saves the cropped wallpaper in the background; errors pass through
                    // SharedMediaActions mode 3 before the schedulers are applied, and success
                    // goes to mode 4.
                    this.compositeDisposable.add(WallpaperHelper.saveFromCropResult(this, intent).doOnError(new SharedMediaActions(this, 3)).compose(SchedulersProvider.applySchedulers()).compose(new ActivityLifecycleTransformer(this)).subscribe(new SharedMediaActions(this, 4)));
                    // RESULT_OK is set right away, before the wallpaper save finishes.
                    this.setResult(RESULT_OK);
                    break;
                case 1:
                    // Codes 1 and 2 both go to AvatarCropHandler with the same constant; only the
                    // callback mode differs, 0 for code 1 and 1 for code 2.
                    AvatarCropHandler.handleResult(this, new CropResultCallback(this, 0), 9, intent);
                    break;
                case 2:
                    AvatarCropHandler.handleResult(this, new CropResultCallback(this, 1), 9, intent);
                    break;
            }
        }
    }

    /**
     * The two delete-all cases delete only the selected items. The case with duplicates and not
     * all selected also chains a second step over the unselected items, and any other type does
     * nothing.
     */
    public static void handleDeletionType(SharedMediaBigImageActivity activity, MediaDeletionType type, List selectedItems, List unselectedItems) {

        switch (type) {
            case HAS_DUPLICATE_AND_DELETE_ALL_SELECTED:
            case NO_DUPLICATE_DELETE_ALL_SELECTIONS:
                activity.compositeDisposable.add(activity.storageViewModel.deleteItems(activity, selectedItems)
                        .compose(SchedulersProvider.applySchedulers())
                        .compose(new ActivityLifecycleTransformer(activity))
                        .subscribe(
                                new DeletionResultConsumer(activity, type, 19),
                                new ErrorLoggingConsumer(type, 24)
                        ));
                break;

            case HAS_DUPLICATE_AND_DELETE_ALL_NOT_SELECTED:
                // flatMapObservable starts the unselected-items step only after the selected
                // deletion succeeds; a failure in either step goes to ForwardCallbacks.
                activity.compositeDisposable.add(
                        activity.storageViewModel.deleteItems(activity, selectedItems).flatMapObservable(
                                new DuplicateDeletionFunction(activity, unselectedItems, 16)
                        ).compose(SchedulersProvider.applySchedulers()).compose(new ActivityLifecycleTransformer(activity)).subscribe(
                                new SharedMediaActions(activity, 8),
                                new ForwardCallbacks(23)
                        )
                );
                break;

            default:
                break;
        }
    }

    /**
     * Applies the wallpaper only when both the path and the index are present, then stores the
     * path in appDataHolder.
     */
    public static void applyWallpaper(SharedMediaBigImageActivity activity, Pair pair) {
        String path = (String) pair.getFirst();
        Integer index = (Integer) pair.getSecond();
        if (path != null && index != null) {
            WallpaperHelper.applyWallpaper(index, path, "");
            activity.appDataHolder.wallpaperPath = path;
        }
    }


    /**
     * Loads the stored message by pid and sends it again to the screen's jid with the given sent
     * time and its body, extras, context and type. It then removes the pid from its grouped media,
     * if any, and deletes its reactions.
     */
    public static void resendSharedMessage(SharedMediaBigImageActivity activity, String value, String sentTime) {

        MessageEntity entity = MessageQueries.getMessage(activity, value, null);

        int context = entity.getContext();
        String messageBody = entity.getMessageBody();
        String extraA = entity.getExtraA();
        String extraB = entity.getExtraB();
        // The slot passed as name is filled from the screen's initialPid, not from the loaded
        // message.
        String name = activity.initialPid;
        int messageType = entity.getMessageType();

        // Message code 54 is fixed here; apart from the copied fields, every other constructor
        // slot is zero, null or false.
        ChatMessage chatMessage =
                new ChatMessage(
                        54, context, messageBody,
                        0, extraA, extraB, 0L,
                        null, null, null,
                        false, null, 0,
                        null, sentTime, name, null,
                        messageType, null, null, 0, false
                        , null, null
                );

        activity.messagingPresenter.get().sendMessage(
                activity.jid,
                chatMessage,
                false
        );

        String groupedMediaId = entity.getGroupedMediaId();
        // Only messages with a grouped media id are removed from their group, as a single-element
        // pid list.
        if (!TextUtils.isEmpty(groupedMediaId)) {
            List packetIds = Collections.singletonList(entity.getPacketId());
            GroupedMediaHelper.removeMessages(activity, groupedMediaId, packetIds);
        }

        // Reactions are deleted fire-and-forget on the io scheduler, keyed by the pid and the
        // message's group jid.
        String groupJid = entity.getGroupJid();
        ((ReactionRepository) activity.reactionProvider.get()).deleteReactions(value, groupJid)
                .subscribeOn(BackgroundSchedulers.io).subscribe();
    }
}
