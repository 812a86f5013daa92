/*
 * Runs a full-screen camera screen that takes photos and records videos, then hands the captured
 * file to SelectedMediaActivity or returns it as this activity's result. onCreate reads launch
 * flags from the intent extras, wires the views and loads the camera list, and onResume restarts
 * the preview, loads the gallery thumbnail and asks for camera permission. Camera work runs as
 * RxJava streams from the CameraView's controller, subscribed into the activity's
 * CompositeDisposable. The static on... methods below hold the UI work for photo, video, switch,
 * release and permission outcomes. A finished capture goes through handleMediaSelection and
 * launchMediaSelection, and pendingResult with pendingIntent carries a capture cut short by
 * onPause over to the next onResume.
 */
package com.sysabex.bip.ui.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.camera.camerabutton.CameraButton;
import com.sysabex.bip.camera.exceptions.CameraCancelException;
import com.sysabex.bip.camera.exceptions.NotInitializedCameraException;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.gallery.selected.MediaCaption;
import com.sysabex.bip.ui.chat.gallery.selected.SelectedMediaActivity;
import com.sysabex.bip.voip.call.AudioStateManager;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.FileUtil;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;
import io.reactivex.internal.operators.observable.ObservableTimeoutTimed;
import io.reactivex.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.AppDialog;
import com.sysabex.bip.logger.AppLogger;
import o.ApplySchedulersTransformer;
import o.BackClickListener;
import o.CameraController;
import o.CameraListConsumer;
import o.CameraListErrorConsumer;
import o.CameraMediaHelper;
import o.CameraReleaseErrorConsumer;
import o.CameraReleasedConsumer;
import o.CameraSwitchedConsumer;
import o.CameraView;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;
import o.CloseCameraConsumer;
import o.CloseCameraErrorConsumer;
import common.CollectionUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import o.EnableViewRunnable;
import o.GalleryClickHandler;
import o.GalleryPermissionCallable;
import o.LatestMediaFunction;
import common.MediaItem;
import o.MediaRepository;
import o.PermissionDialogNegativeAction;
import o.PermissionDialogPositiveAction;
import common.PermissionGroups;
import o.PermissionHelper;
import common.PermissionRequester;
import o.PhotoErrorConsumer;
import o.PhotoEvent;
import o.PhotoEventConsumer;
import o.PhotoFailureConsumer;
import o.PhotoSubscribeConsumer;
import io.reactivex.functions.Action;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import unnamed.RxSchedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.SingleTransformer;
import o.ShutterPhotoListener;
import o.StorageChecker;
import o.StringFormatter;
import o.SwitchCameraClickListener;
import o.SwitchCameraErrorConsumer;
import o.SwitchIconRunnable;
import o.ThumbnailConsumer;
import o.ThumbnailErrorConsumer;
import o.TimeFormatter;
import o.ToastUtil;
import common.UiUtils;
import o.VideoErrorConsumer;
import o.VideoEvent;
import o.VideoEventConsumer;
import o.VideoSubscribeConsumer;
import o.ViewAnimators;
import zen.ViewUtils;
import o.ZoomAnimationEndAction;
import o.ZoomAnimationStartAction;
import o.ZoomScrollConsumer;

public class CameraActivity extends BaseFragmentActivity {

    /**
     * Set once by initDecodeTable and mixed into every character by decodeString together with
     * each call's own key.
     */
    private static long decodeKey;
    /**
     * Filled once by initDecodeTable; decodeString reads entries offset through offset + length -
     * 1 from it.
     */
    private static char[] decodeTable;
    /**
     * 301 seconds as milliseconds, 301000; it is given both to the shutter button and to
     * recordVideo as the recording limit.
     */
    static final long maxVideoDurationMs;
    /**
     * 80 dp converted to pixels once at class load; showGalleryThumbnail uses it as the Glide
     * override size for the gallery button image.
     */
    private static final int buttonSizePx;

    private TextView hintText;
    private View backButton;
    private TextView videoDurationText;
    SeekBar zoomSeekBar;
    /**
     * Read from the launch extras; a non-empty value is one of the ways onCreate allows the camera
     * to start, and launchMediaSelection forwards it as a one-element list.
     */
    String sourcePath;
    MediaCaption mediaCaption;
    private View videoDurationContainer;
    /**
     * Holds the subscription of the latest camera switch; switchCamera refuses to start another
     * switch while it is not yet disposed.
     */
    private Disposable zoomDisposable;
    CameraButton shutterButton;
    CameraView cameraPreview;
    private ImageView galleryButton;
    private ImageView switchCameraButton;
    LinearLayout zoomContainer;
    /**
     * These flags are read from the launch extras in onCreate and stay false when there are no
     * extras.
     */
    private boolean videoEnabled = false;
    private boolean captureOnly = false;
    private boolean videoRecordingDisabled = false;
    private boolean groupMode = false;
    private boolean fromGroup = false;
    /**
     * Forwarded to SelectedMediaActivity and also enough on its own to let onCreate start the
     * camera.
     */
    boolean multiSelect = false;
    /**
     * True between the start and end actions of a zoom container fade; while set, access$3600
     * ignores new fade requests.
     */
    boolean transitioning = false;
    /**
     * Number of cameras from the last camera list load, or 0 after a load error; setRecordingUi
     * uses it to restore controls after recording.
     */
    private int selectedCount = 0;
    PermissionHelper permissionHelper = new PermissionHelper(this);
    /**
     * Non-null while a permission dialog is showing; it suppresses the camera permission request
     * in onResume and a second dialog in access$3800.
     */
    AppDialog permissionDialog = null;
    /**
     * A selection intent built while the activity was paused mid-recording; onResume starts it
     * with request code 2 and then clears it.
     */
    private Intent pendingIntent = null;
    /**
     * Set by onPause when it stops an active recording, so that launchMediaSelection leaves the
     * intent for onResume instead of starting it while paused.
     */
    private boolean pendingResult = false;

    static {
        initDecodeTable();
        // TimeUnit converts 301 seconds to 301000 ms.
        maxVideoDurationMs = TimeUnit.SECONDS.toMillis(301L);
        // Converted here rather than on each thumbnail load, so every Glide request uses the same
        // size.
        buttonSizePx = ViewUtils.dpToPx(80.0F);
    }

    /**
     * Starts a video recording after a chain of guards, each of which logs and returns: an active
     * call shows a toast and resets the shutter, a missing camera permission starts a permission
     * request, a preview that is not ready only logs, and a recording already running only logs.
     * The in-call check comes first, so no permission prompt appears during a call.
     */
    static void access$2400(CameraActivity activity) {
        String s = decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                activity.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7)
                .codePointAt(5) - 43,
                activity.getApplicationInfo().targetSdkVersion + 149).intern();
        String s1 = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4)
                .length() + 23091),
                activity.getResources().getString(R.string.social).substring(0, 6).codePointAt(4) - 81,
                activity.getPackageName().length() + 501).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
        if (CallManager.isInCall()) {
            String s2 = decodeString((char) (activity.getResources().getString(R.string.LS_RMM_N).substring(0, 4)
                    .codePointAt(2) + 47829),
                    activity.getResources().getString(R.string.GLS_V).substring(1, 4).length() + 9,
                    activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(2) + 418)
                    .intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
            activity.resetShutterButton();
            ToastUtil.showText(StringFormatter.format(R.string.camera_video_forbidden,
                    activity.getString(R.string.app_name)), 0);
            return;
        }
        // The request here returns at once; recording is not retried in this method after the
        // permission result arrives.
        if (!PermissionHelper.hasPermissions(activity.hostActivity, PermissionGroups.CAMERA)) {
            String s2 = decodeString((char) (activity.getResources()
                    .getString(R.string.emergency_message_location_settings_not_enabled).substring(0, 84)
                    .codePointAt(71) + 32384),
                    activity.getResources().getString(R.string.LS_T).substring(0, 4).codePointAt(2) - 13,
                    activity.getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 421).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
            PermissionHelper permissionHelper = activity.permissionHelper;
            CameraActivity$7 callback = new CameraActivity$7(activity);
            String[] permissions = PermissionGroups.CAMERA;
            PermissionRequester.request(permissionHelper.activityRef.get(), permissions, callback);
            return;
        }
        CameraView cameraView = activity.cameraPreview;
        if (cameraView != null && cameraView.isReady()) {
            CameraView recordingView = activity.cameraPreview;
            // A second start while recording is ignored instead of stacking a second recordVideo
            // stream.
            if (recordingView != null && recordingView.isRecording()) {
                String s2 = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_FRRR)
                        .substring(1, 4).codePointAt(0) + 43032),
                        (activity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) + 18,
                        activity.getResources().getString(R.string.new_group_call).substring(7, 10).length() + 542)
                        .intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
                return;
            }
            // Type 2 asks for a video file path; an empty path means no file could be prepared, so
            // the user gets the video error toast and nothing is recorded.
            String path = CameraMediaHelper.createMediaFilePath(2);
            if (TextUtils.isEmpty(path)) {
                String s3 = decodeString((char) (activity.getResources().getString(R.string.channel_add_new)
                        .substring(0, 1).codePointAt(0) - 43),
                        activity.getResources()
                        .getString(R.string.emergency_message_location_settings_change_unavailable).substring(0, 60)
                        .length() - 25, activity.getPackageName().length() + 551).intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s3, null);
                ToastUtil.show(R.string.camera_video_error, 0);
                return;
            }
            CompositeDisposable disposables = activity.getDisposables();
            CameraView previewView = activity.cameraPreview;
            long maxDuration = CameraActivity.maxVideoDurationMs;
            // A missing controller is thrown unchecked through sneakyThrow to the caller rather
            // than delivered into a stream, so it does not reach VideoErrorConsumer.
            if (previewView.controller == null) {
                throw sneakyThrow(new NotInitializedCameraException());
            }
            CameraController controller = previewView.controller;
            // The recording stream is bounded by maxVideoDurationMs and writes to the path created
            // above.
            Observable<VideoEvent> recording = controller.recordVideo(previewView, path, maxDuration);
            // The recording observable is passed through ApplySchedulersTransformer built with the
            // io scheduler before any handler is attached.
            Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                    new ApplySchedulersTransformer(RxSchedulers.io()), "composer is null")).apply(recording));
            VideoSubscribeConsumer onSubscribe = new VideoSubscribeConsumer(activity);
            Action onDispose = Functions.EMPTY_ACTION;
            ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
            ObjectHelper.requireNonNull(onDispose, "onDispose is null");
            // doOnLifecycle runs VideoSubscribeConsumer at subscription time, before the first
            // recording event arrives.
            Observable lifecycle = new ObservableDoOnLifecycle<>(composed, onSubscribe, onDispose);
            VideoErrorConsumer onError = new VideoErrorConsumer(activity, path);
            Consumer onNext = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            // doOnError is attached after the scheduler transform, so VideoErrorConsumer sees
            // every error of the recording stream together with the file path it must handle; the
            // subscription goes into the activity's CompositeDisposable.
            disposables.add(lifecycle.doOnError(onError)
                    .subscribe(new VideoEventConsumer(activity), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()));
            return;
        }
        // Reached only when the preview is null or not ready; nothing else happens besides the log
        // entry.
        String s2 = decodeString((char) (activity.getPackageName().length() + 57963),
                activity.getResources().getString(R.string.GLS_S).substring(1, 4).codePointAt(1) - 13,
                activity.getApplicationInfo().targetSdkVersion + 419).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
    }

    static Activity access$2500(CameraActivity activity) {
        return activity.hostActivity;
    }

    /**
     * Returns the dialog it stored so the caller can assign and use it in one expression.
     */
    public static AppDialog setPermissionDialog(CameraActivity activity, AppDialog dialog) {
        activity.permissionDialog = dialog;
        return dialog;
    }

    static CameraView access$2600(CameraActivity activity) {
        return activity.cameraPreview;
    }

    static SeekBar access$2700(CameraActivity activity) {
        return activity.zoomSeekBar;
    }

    static Activity access$2800(CameraActivity activity) {
        return activity.hostActivity;
    }

    static void access$2900(CameraActivity activity) {
        activity.loadAvailableCameras();
    }

    static CameraButton access$3000(CameraActivity activity) {
        return activity.shutterButton;
    }

    static void access$3100(CameraActivity activity) {
        activity.stopVideoRecording();
    }

    static boolean access$3200(CameraActivity activity) {
        return activity.multiSelect;
    }

    static MediaCaption access$3300(CameraActivity activity) {
        return activity.mediaCaption;
    }

    static String access$3400(CameraActivity activity) {
        return activity.sourcePath;
    }

    static AppDialog access$3500(CameraActivity activity) {
        return activity.permissionDialog;
    }

    /**
     * Reads the launch extras, decides whether the camera may start and either wires every view
     * and listener or shows a toast and closes. The views are looked up only on the start path, so
     * other methods that use them without null checks depend on that path having run.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyWindowFlags(true, false);
        setContentView(R.layout.activity_camera_surface);
        // The parameter is reused for the intent extras; the saved state it held was already given
        // to super.onCreate.
        bundle = getIntent().getExtras();
        boolean canStart;
        if (bundle != null) {
            sourcePath = bundle.getString(decodeString((char) (getApplicationInfo().targetSdkVersion + 44374),
                    getPackageName().codePointAt(7) - 93, getApplicationInfo().targetSdkVersion - 4).intern());
            videoEnabled = bundle.getBoolean(decodeString((char) (getApplicationInfo().targetSdkVersion + 62990),
                    getPackageName().codePointAt(3) - 21,
                    getResources().getString(R.string.channel_add_new).substring(0, 1).codePointAt(0) - 5).intern(),
                    false);
            captureOnly = bundle.getBoolean(decodeString((char) (getResources().getString(R.string.TICKER_LS_FRRR)
                    .substring(1, 4).codePointAt(2) + 16123), getPackageName().length() + 2,
                    getApplicationInfo().targetSdkVersion + 35).intern(), false);
            videoRecordingDisabled = bundle.getBoolean(decodeString((char) (getApplicationInfo().targetSdkVersion
                    - 28), getApplicationInfo().targetSdkVersion + 1,
                    getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 78).intern(), false);
            groupMode = bundle.getBoolean(decodeString((char) (getPackageName().length() - 16),
                    getPackageName().length() + 3, getPackageName().codePointAt(4) - 6).intern(), false);
            fromGroup = bundle.getBoolean(decodeString((char) (getResources().getString(R.string.TICKER_LS_P)
                    .substring(1, 4).length() + 10295), getPackageName().length() + 2,
                    getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(0) + 80).intern(),
                    false);
            multiSelect = bundle.getBoolean(decodeString((char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(16) - 97,
                    getPackageName().codePointAt(7) + 40).intern(), false);
            mediaCaption = (MediaCaption) bundle.getSerializable(decodeString((char) (getResources()
                    .getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 33527),
                    getPackageName().length() - 3,
                    getResources().getString(R.string.GLS_A).substring(1, 4).codePointAt(0) + 115).intern());
            // The camera starts when multiSelect is set, when sourcePath is non-empty, or when
            // video recording is disabled and capture-only mode is on. Example: extras with
            // captureOnly true but videoRecordingDisabled false, no path and no multiSelect give
            // false, so the screen closes.
            canStart = multiSelect || !TextUtils.isEmpty(sourcePath) || (videoRecordingDisabled && captureOnly);
        } else {
            canStart = false;
        }
        if (canStart) {
            cameraPreview = (CameraView) findViewById(R.id.camera_preview);
            // The preview is set up before the listeners below, and loadAvailableCameras at the
            // end depends on cameraPreview being non-null.
            cameraPreview.setup(this);
            cameraPreview.setZoomEnabled(true);
            cameraPreview.setCameraPreviewListener(new CameraActivity$5(this));
            zoomContainer = (LinearLayout) findViewById(R.id.ll_activity_camera_surface_zoom_container);
            zoomSeekBar = (SeekBar) findViewById(R.id.sb_activity_camera_surface);
            zoomSeekBar.setOnSeekBarChangeListener(new CameraActivity$2(this));
            switchCameraButton = (ImageView) findViewById(R.id.button_switch_camera);
            switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
            this.galleryButton = (ImageView) findViewById(R.id.button_gallery);
            CompositeDisposable disposables = this.getDisposables();
            ImageView galleryButton = this.galleryButton;
            // RxView.clicks needs a non-null view; this check gives a clear NullPointerException
            // if the layout lacks the gallery button.
            if (galleryButton == null) {
                throw new NullPointerException("view == null");
            }
            Observable<Unit> clicks = RxView.clicks(galleryButton);
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = RxSchedulers.computation();
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // throttleFirst passes the first click and drops any others inside the next second.
            // Example: taps at 0 ms, 400 ms and 1200 ms give handler calls for 0 ms and 1200 ms
            // only.
            disposables.add(new ObservableThrottleFirstTimed<>(clicks, 1L, unit, scheduler)
                    .subscribe(new GalleryClickHandler(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()));
            // In capture-only mode the gallery button is removed from the layout.
            ViewUtils.setVisibleOrGone(!captureOnly, this.galleryButton);
            backButton = findViewById(R.id.button_back);
            backButton.setOnClickListener(new BackClickListener(this));
            videoDurationText = (TextView) findViewById(R.id.text_video_duration);
            videoDurationContainer = findViewById(R.id.video_duration_container);
            hintText = (TextView) findViewById(R.id.text_hint);
            ViewUtils.setVisibleOrGone(!videoRecordingDisabled, hintText);
            // Vertical scroll values from the shutter button arrive on this subject and are
            // thinned to at most one every 60 ms before ZoomScrollConsumer sees them.
            PublishSubject<Float> scrollSubject = PublishSubject.create();
            // The subscription is made before the subject is handed to the shutter button, because
            // a PublishSubject drops items that arrive while it has no subscribers.
            this.getDisposables().add(scrollSubject.throttleFirst(60L, TimeUnit.MILLISECONDS)
                    .subscribe(new ZoomScrollConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()));
            shutterButton = (CameraButton) findViewById(R.id.button_shutter_camera);
            shutterButton.setVideoDuration(maxVideoDurationMs);
            shutterButton.setOnPhotoEventListener(new ShutterPhotoListener(this));
            shutterButton.setVideoRecordingDisable(videoRecordingDisabled);
            shutterButton.setOnScrollActionYSubject(scrollSubject);
            shutterButton.setOnVideoEventListener(new CameraActivity$3(this));
            // The shutter button must be assigned before this call; with it still null,
            // resetShutterButton would only clear the keep-screen-on flag.
            resetShutterButton();
            loadAvailableCameras();
            return;
        }
        // Reached when the extras are missing or allow no start; cameraPreview is still null here,
        // so closeCamera skips stopCamera.
        ToastUtil.showText(decodeString((char) (getApplicationInfo().targetSdkVersion + 47965),
                getPackageName().length() + 8,
                getResources().getString(R.string.TICKER_LS_GIF).substring(0, 5).length() - 5).intern(), 0);
        closeCamera();
    }

    @Override
    public final int getThemeColor() {
        // An attribute resource id, not a color value.
        return R.attr.staticColorBlack;
    }

    /**
     * Loads the list of camera ids off the main thread; the success and error consumers receive
     * the list or the Throwable. Requires cameraPreview to be non-null.
     */
    final void loadAvailableCameras() {
        CompositeDisposable disposables = this.getDisposables();
        Single<List<String>> cameras = cameraPreview.getAvailableCameras();
        // The Single goes through the same ApplySchedulersTransformer with the io scheduler as the
        // other camera streams, and the subscription is kept in the activity's
        // CompositeDisposable.
        disposables.add(Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(
                new ApplySchedulersTransformer(RxSchedulers.io()), "transformer is null")).apply(cameras))
                .subscribe(new CameraListConsumer(this), new CameraListErrorConsumer(this)));
    }

    /**
     * Asks the controller to switch cameras and keeps the subscription in zoomDisposable. The
     * animate flag is passed to CameraSwitchedConsumer; onRestoreInstanceState passes false and
     * onSwitchCameraClicked passes true. Does nothing when there is no preview.
     */
    private void switchCamera(boolean animate) {
        String s = decodeString((char) (getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() - 3),
                getPackageName().length() - 2,
                getResources().getString(R.string.TICKER_LS_L).substring(1, 4).length() + 174).intern();
        String s1 = decodeString((char) (getApplicationInfo().targetSdkVersion - 28),
                getResources().getString(R.string.TICKER_LS_A).substring(1, 4).length() + 9,
                getApplicationInfo().targetSdkVersion + 163).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
        if (this.cameraPreview != null) {
            // A switch that is still running is not interrupted.
            if (zoomDisposable != null && !zoomDisposable.isDisposed()) {
                String s2 = decodeString((char) (getPackageName().codePointAt(11) - 108),
                        getApplicationInfo().targetSdkVersion - 14, getApplicationInfo().targetSdkVersion + 149)
                        .intern();
                String s3 = decodeString((char) (getResources().getString(R.string.new_group_call_participant_count)
                        .substring(0, 7).length() - 7),
                        getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5)
                        .codePointAt(0) - 22, getApplicationInfo().targetSdkVersion + 175).intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s2, s3, null);
                return;
            }
            CameraView cameraView = this.cameraPreview;
            // A missing controller is thrown to the caller unchecked instead of going into the
            // stream.
            if (cameraView.controller == null) {
                throw sneakyThrow(new NotInitializedCameraException());
            }
            CameraController controller = cameraView.controller;
            Single<Boolean> switched = controller.switchCamera();
            Single composed = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(
                    new ApplySchedulersTransformer(RxSchedulers.io()), "transformer is null")).apply(switched));
            SwitchCameraErrorConsumer onError = SwitchCameraErrorConsumer.INSTANCE;
            ObjectHelper.requireNonNull(onError, "onError is null");
            // SwitchCameraErrorConsumer runs on any switch error before the subscriber sees it.
            zoomDisposable = new SingleDoOnError<>(composed, onError)
                    .subscribe(new CameraSwitchedConsumer(this, animate), Functions.ON_ERROR_MISSING);
            // The subscription is added to the CompositeDisposable so it is disposed with the
            // activity as well as guarding further switches through zoomDisposable.
            getDisposables().add(zoomDisposable);
        }
    }

    /**
     * Releases the camera, or stands in with a single TRUE when there is no preview, and reports
     * to onSuccess or onError. If no item arrives within 1500 ms of subscription, the timeout
     * operator, given no fallback source, ends the stream with a TimeoutException to onError. Each
     * caller passes consumers whose shown targets do the same work on both outcomes, so a slow
     * release delays the next step by at most about 1.5 seconds.
     */
    private void subscribeWithTimeout(Consumer<Boolean> onSuccess, Consumer<Throwable> onError) {
        Observable source = cameraPreview == null ? Observable.just(Boolean.TRUE) : cameraPreview.releaseCamera();
        CompositeDisposable disposables = this.getDisposables();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = RxSchedulers.computation();
        ObjectHelper.requireNonNull(unit, "timeUnit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // The timeout is timed on the computation scheduler, while the stream itself is then moved
        // by the io-based transformer below.
        ObservableTimeoutTimed timed = new ObservableTimeoutTimed<>(source, 1500L, unit, scheduler, null);
        disposables.add(Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                new ApplySchedulersTransformer(RxSchedulers.io()), "composer is null")).apply(timed))
                .subscribe(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through closeCamera instead of the default finish, so the camera is
        // stopped or released first.
        closeCamera();
    }

    private void closeCamera() {
        // In group mode the camera is released first, then the activity finishes.
        if (groupMode && !fromGroup) {
            subscribeWithTimeout(new CloseCameraConsumer(this), new CloseCameraErrorConsumer(this));
            return;
        }
        if (cameraPreview != null) {
            this.cameraPreview.stopCamera();
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 768) {
            return;
        }
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            closeCamera();
            return;
        }
        if (intent != null) {
            closeCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getWindow();
        UiUtils.setLightStatusBar(window, false);
        if (cameraPreview != null) {
            this.cameraPreview.startCamera(false);
        }
        // The callable result is flat-mapped into the latest media path; the flatMap arguments are
        // the same defaults a plain flatMap would use. ThumbnailConsumer and
        // ThumbnailErrorConsumer receive the outcome on the stream scheduled by the io-based
        // transformer.
        Observable latestMedia = Observable.fromCallable(new GalleryPermissionCallable(this))
                .flatMap(new LatestMediaFunction(this), false, Integer.MAX_VALUE, Observable.bufferSize());
        getDisposables().add(Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                new ApplySchedulersTransformer(RxSchedulers.io()), "composer is null")).apply(latestMedia))
                .subscribe(new ThumbnailConsumer(this), new ThumbnailErrorConsumer(this), Functions.EMPTY_ACTION,
                Functions.emptyConsumer()));
        // Controls are enabled and the recording UI cleared in case a capture or recording ended
        // while paused.
        setControlsDisabled(false);
        setRecordingUi(false);
        // The seek bar and the preview are both set to zoom 0 so they start out in agreement.
        zoomSeekBar.setProgress(0);
        this.cameraPreview.setZoom(0);
        // The request is skipped while a permission dialog is showing, so resuming behind the
        // dialog does not prompt again.
        if (!PermissionHelper.hasPermissions(hostActivity, PermissionGroups.CAMERA) && permissionDialog == null) {
            PermissionHelper permissionHelper = this.permissionHelper;
            CameraActivity$1 callback = new CameraActivity$1(this);
            String[] permissions = PermissionGroups.CAMERA;
            PermissionRequester.request(permissionHelper.activityRef.get(), permissions, callback);
        }
        // pendingResult is set by onPause and pendingIntent by launchMediaSelection; both must be
        // present. The flag is cleared before starting, and request code 2 is used whatever the
        // media type was.
        if (pendingResult && pendingIntent != null) {
            pendingResult = false;
            startActivityForResult(pendingIntent, 2);
            pendingIntent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.cameraPreview != null && this.cameraPreview.isRecording()) {
            pendingResult = true;
            if (this.cameraPreview != null && this.cameraPreview.isRecording()) {
                showLoading(true);
                this.cameraPreview.stopRecording();
            }
            return;
        }
        if (cameraPreview != null) {
            this.cameraPreview.stopCamera();
        }
    }

    @Override
    public void onDestroy() {
        // The listeners are detached before destroy so the seek bar and preview hold no reference
        // back to this activity afterwards.
        super.onDestroy();
        if (zoomSeekBar != null) {
            zoomSeekBar.setOnSeekBarChangeListener(null);
        }
        CameraView cameraView = this.cameraPreview;
        if (cameraView != null) {
            cameraView.setCameraPreviewListener(null);
            this.cameraPreview.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (cameraPreview != null) {
            bundle.putString(decodeString((char) (getResources().getString(R.string.TICKER_LS_GIF).substring(0, 5)
                    .codePointAt(4) - 58),
                    getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 95,
                    getApplicationInfo().targetSdkVersion + 242).intern(), cameraPreview.getCameraId());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        String savedCameraId = bundle.getString(decodeString((char) (getApplicationInfo().targetSdkVersion - 28),
                getResources().getString(R.string.TICKER_GLS_DOC).substring(1, 4).length() + 12,
                getApplicationInfo().targetSdkVersion + 242).intern());
        if (!TextUtils.isEmpty(savedCameraId)) {
            String currentCameraId;
            if (this.cameraPreview == null) {
                currentCameraId = null;
            } else {
                currentCameraId = this.cameraPreview.getCameraId();
            }
            String s1 = decodeString((char) (getResources().getString(R.string.group).substring(0, 5).codePointAt(1)
                    - 114), getApplicationInfo().targetSdkVersion - 14,
                    getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(1) + 141).intern();
            // The log message contains the saved and the current camera ids, either of which may
            // print as null.
            String s2 = new StringBuilder()
                    .append(decodeString((char) (getResources().getString(R.string.call_count).substring(0, 4)
                    .length() - 4), getPackageName().length() + 25, getPackageName().codePointAt(7) + 178).intern())
                    .append(savedCameraId)
                    .append(decodeString((char) (getPackageName().codePointAt(3) - 46),
                    getResources().getString(R.string.GLS_C).substring(1, 4).length() + 17,
                    getPackageName().codePointAt(5) + 209).intern()).append(currentCameraId).toString();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s1, s2, null);
            if (currentCameraId != null && !savedCameraId.equals(currentCameraId)) {
                switchCamera(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each view is checked for null, so this may be called before the views exist or after only
     * some were found. The zoom seek bar is disabled along with the buttons.
     */
    private void setControlsDisabled(boolean disabled) {
        if (shutterButton != null) {
            shutterButton.setEnabled(!disabled);
        }
        View switchButton = this.switchCameraButton;
        if (switchButton != null) {
            switchButton.setEnabled(!disabled);
        }
        if (galleryButton != null) {
            galleryButton.setEnabled(!disabled);
        }
        if (zoomSeekBar != null) {
            View view = zoomSeekBar;
            view.setEnabled(!disabled);
        }
    }

    /**
     * Does nothing unless a recording is active. The loading indicator shown here stays until a
     * later step, such as launchMediaSelection or onVideoError, calls showLoading(false).
     */
    final void stopVideoRecording() {
        CameraView cameraView = this.cameraPreview;
        if (cameraView != null && this.cameraPreview.isRecording()) {
            showLoading(true);
            this.cameraPreview.stopRecording();
        }
    }

    /**
     * Type 1 is a photo and type 2 a video, matching the path types used when the files were
     * created. A photo outside the group-mode, not-from-group case stops the camera and goes
     * straight on. Every video, and any capture in that group case, first releases the camera with
     * the 1.5 second timeout, and both release outcomes call launchMediaSelection with the same
     * path and type. Example: a video with groupMode false takes the release path.
     */
    private void handleMediaSelection(String path, int type) {
        if (type == 1 && (!groupMode || fromGroup)) {
            if (this.cameraPreview != null) {
                this.cameraPreview.stopCamera();
            }
            launchMediaSelection(path, type);
            return;
        }
        subscribeWithTimeout(new CameraReleasedConsumer(this, path, type),
                new CameraReleaseErrorConsumer(this, path, type));
    }

    /**
     * Builds a MediaItem for the file and an intent to SelectedMediaActivity carrying sourcePath,
     * multiSelect, videoEnabled, a true flag, the caption and the item. Types other than 1 and 2
     * return before anything is built, leaving any loading indicator showing.
     */
    private void launchMediaSelection(String path, int type) {
        String s1 = decodeString((char) (getResources().getString(R.string.GLS_L).substring(1, 4).length() - 3),
                getApplicationInfo().targetSdkVersion - 14,
                getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(1) + 141).intern();
        String s2 = new StringBuilder()
                .append(decodeString((char) (getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(1)
                - 36), getPackageName().length() + 3,
                getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(7) + 492).intern())
                .append(path)
                .append(decodeString((char) (getResources().getString(R.string.otp_service_prod_jid).substring(0, 47)
                .length() - 47), getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 5,
                getApplicationInfo().targetSdkVersion + 593).intern()).append(type).toString();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s1, s2, null);
        MediaItem mediaItem;
        if (type != 1) {
            if (type != 2) {
                return;
            }
            mediaItem = MediaRepository.createVideoItem(hostActivity, path);
        } else {
            mediaItem = MediaRepository.createPhotoItem(path);
        }
        // The item is marked as freshly captured with a start time of 0.
        mediaItem.startTime = 0L;
        mediaItem.captured = true;
        // The intent is kept in the field so onResume can start it if the activity is paused.
        pendingIntent = new Intent(hostActivity, SelectedMediaActivity.class);
        pendingIntent.putStringArrayListExtra(decodeString((char) (getResources()
                .getString(R.string.otp_service_prod_jid).substring(0, 47).length() - 47),
                getApplicationInfo().targetSdkVersion - 14,
                getApplicationInfo().targetSdkVersion + 601).intern(), CollectionUtils.toArrayList(sourcePath));
        pendingIntent.putExtra(decodeString((char) (getResources().getString(R.string.GLS_V).substring(1, 4).length()
                - 3), getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).length() + 6,
                getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).length() + 640).intern(), multiSelect);
        pendingIntent.putExtra(decodeString((char) (getApplicationInfo().targetSdkVersion + 62990),
                getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) - 11,
                getApplicationInfo().targetSdkVersion + 10).intern(), videoEnabled);
        pendingIntent.putExtra(decodeString((char) (getPackageName().length() - 16),
                getResources().getString(R.string.TICKER_LS_GIF).substring(0, 5).codePointAt(2) - 16,
                getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length() + 647)
                .intern(), true);
        pendingIntent.putExtra(decodeString((char) (getPackageName().length() + 33514),
                getPackageName().codePointAt(11) - 95,
                getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24)
                .length() + 162).intern(), mediaCaption);
        MediaRepository.putMediaItem(pendingIntent, mediaItem);
        // While paused, the pending intent is started from onResume.
        if (pendingResult && !groupMode) {
            showLoading(false);
            return;
        }
        // In group mode the intent becomes this activity's result and the camera closes; otherwise
        // SelectedMediaActivity is started with the media type as request code, 1 for a photo or 2
        // for a video, and its answer returns through onActivityResult.
        if (groupMode) {
            setResult(RESULT_OK, pendingIntent);
            closeCamera();
        } else {
            startActivityForResult(pendingIntent, type);
        }
        showLoading(false);
    }

    /**
     * Example: 0 cameras hide the shutter and hint, 1 camera shows the shutter but hides the
     * switch button, and 2 or more show all three; the hint also stays hidden when video recording
     * is disabled.
     */
    private void updateControlVisibility(int cameraCount) {
        ViewUtils.setVisibleOrGone(cameraCount > 0, shutterButton);
        ViewUtils.setVisibleOrGone(!videoRecordingDisabled && cameraCount > 0, hintText);
        ViewUtils.setVisibleOrGone(cameraCount > 1, switchCameraButton);
    }

    /**
     * Returns the shutter button to mode 0 and its initial state, disabling it during resetState
     * and enabling it afterwards, so it always ends enabled. The keep-screen-on flag set when a
     * recording starts is cleared on both paths, even when the button does not exist yet.
     */
    final void resetShutterButton() {
        if (this.shutterButton == null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        this.shutterButton.setMode(0);
        this.shutterButton.setEnabled(false);
        this.shutterButton.resetState();
        this.shutterButton.setEnabled(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The order in the false branch matters: the hint is first shown by the videoRecordingDisabled
     * rule and then updateControlVisibility may hide it again, together with the shutter and
     * switch button, based on selectedCount. Gallery and duration views use the invisible state,
     * so they keep their layout space.
     */
    private void setRecordingUi(boolean recording) {
        if (recording) {
            // During recording the navigation and switching controls are removed so only the
            // shutter remains usable.
            ViewUtils.setVisibleOrGone(false, backButton, hintText, galleryButton, switchCameraButton);
            AudioStateManager.getInstance().onRecordingStarted(hostActivity);
            return;
        }
        resetShutterButton();
        ViewUtils.setVisibleOrInvisible(false, new View[]{videoDurationContainer});
        ViewUtils.setVisibleOrInvisible(true, new View[]{backButton});
        ViewUtils.setVisibleOrGone(!videoRecordingDisabled, hintText);
        ViewUtils.setVisibleOrInvisible(!captureOnly, new View[]{galleryButton});
        updateControlVisibility(selectedCount);
        AudioStateManager.getInstance().onRecordingStopped(hostActivity);
    }

    /**
     * Fades the zoom container to fully opaque for a non-zero argument or fully transparent for
     * zero. Nothing happens when the alpha is already at the target or a fade is already running.
     * Example: a request for 1 while alpha is 0.4 and transitioning is true is dropped.
     * transitioning is set by onZoomAnimationStarted and cleared by onZoomAnimationEnded.
     */
    static void access$3600(CameraActivity activity, int visible) {
        float alpha;
        if (visible != 0) {
            alpha = 1.0F;
        } else {
            alpha = 0.0F;
        }
        if (activity.zoomContainer.getAlpha() != alpha) {
            if (!activity.transitioning) {
                activity.zoomContainer.animate().alpha(alpha)
                        .withStartAction(new ZoomAnimationStartAction(activity))
                        .withEndAction(new ZoomAnimationEndAction(activity))
                        .start();
            }
        }
    }

    static void access$3700(CameraActivity activity) {
        if (activity.cameraPreview != null) {
            activity.cameraPreview.stopCamera();
        }
    }

    /**
     * Shows at most one permission dialog; when one is already stored, nothing happens. The three
     * permission checks use the application context.
     */
    static void access$3800(CameraActivity activity) {
        if (activity.permissionDialog != null) {
            return;
        }
        Context appContext = BipApplication.getAppContext();
        boolean hasMicrophone = PermissionHelper.hasPermission(appContext,
                decodeString((char) (activity.getResources().getString(R.string.payment_error_not_suitable_customer)
                .substring(0, 1).codePointAt(0) + 32098),
                activity.getResources().getString(R.string.group).substring(0, 5).codePointAt(2) - 80,
                activity.getApplicationInfo().targetSdkVersion + 318).intern());
        boolean hasCamera = PermissionHelper.hasPermission(appContext,
                decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4)
                .codePointAt(1) - 36),
                activity.getApplicationInfo().targetSdkVersion - 3,
                activity.getApplicationInfo().targetSdkVersion + 349).intern());
        boolean hasStorage = PermissionHelper.hasPermission(appContext,
                decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                activity.getResources().getString(R.string.TICKER_LS_L).substring(1, 4).codePointAt(0) - 8,
                activity.getApplicationInfo().targetSdkVersion + 201).intern());
        String message;
        selectMessage: {
            // The combined message needs all three of hasMicrophone, hasStorage and hasCamera to
            // be false; otherwise the first missing one among storage, camera and microphone picks
            // the message. Example: storage granted and both camera and microphone missing give
            // the camera message. With all three granted, the else branch still picks the
            // microphone message.
            if (!hasMicrophone && !hasStorage) {
                if (!hasCamera) {
                    message = StringFormatter.format(R.string.m_permission_storage_and_microphone_and_camera,
                            activity.getString(R.string.app_name));
                    break selectMessage;
                }
            }
            if (!hasStorage) {
                message = StringFormatter.format(R.string.m_permission_storage, activity.getString(R.string.app_name));
            } else if (!hasCamera) {
                message = StringFormatter.format(R.string.m_permission_camera, activity.getString(R.string.app_name));
            } else {
                message = StringFormatter.format(R.string.m_permission_microphone,
                        activity.getString(R.string.app_name));
            }
        }
        // The returned dialog is stored so onResume and later calls of this method can see that it
        // is showing.
        activity.permissionDialog = UiUtils.showPermissionDialog(activity.hostActivity, message,
                new PermissionDialogPositiveAction(activity), new PermissionDialogNegativeAction(activity));
    }

    public static void onSwitchCameraClicked(CameraActivity activity) {
        activity.switchCamera(true);
    }

    /**
     * Asks for one permission and passes a callback built around this activity; this method does
     * not open the gallery itself.
     */
    public static void onGalleryClicked(CameraActivity activity) {
        PermissionHelper permissionHelper = activity.permissionHelper;
        CameraActivity$4 callback = new CameraActivity$4(activity);
        String[] permissions = {decodeString((char) (activity.getResources().getString(R.string.GLS_S).substring(1, 4)
                .codePointAt(1) - 36), activity.getApplicationInfo().targetSdkVersion + 13,
                activity.getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(0) + 180).intern()};
        PermissionRequester.request(permissionHelper.activityRef.get(), permissions, callback);
    }

    public static void onBackClicked(CameraActivity activity) {
        activity.closeCamera();
    }

    public static void onZoomAnimationStarted(CameraActivity activity) {
        activity.transitioning = true;
    }

    public static void onZoomAnimationEnded(CameraActivity activity) {
        activity.transitioning = false;
    }

    /**
     * Converts a scroll delta into a zoom step by halving and rounding it, adds it to the current
     * progress and clamps to 0 through the seek bar maximum. Example: delta 7 with progress 10 and
     * max 100 gives round(3.5) = 4 and zoom 14; delta -250 with progress 20 gives -105, clamped to
     * 0. The preview is zoomed before the seek bar is moved to match.
     */
    public static void onZoomScroll(CameraActivity activity, Float delta) {
        SeekBar seekBar = activity.zoomSeekBar;
        if (seekBar != null) {
            int progress = Math.round(delta.floatValue() / 2.0F) + activity.zoomSeekBar.getProgress();
            int max = activity.zoomSeekBar.getMax();
            if (progress < 0) {
                progress = 0;
            } else if (progress > max) {
                progress = max;
            }
            activity.cameraPreview.setZoom(progress);
            activity.zoomSeekBar.setProgress(progress);
        }
    }

    /**
     * Takes a photo after several guards, each of which logs and returns: a disabled shutter, a
     * failed permission check, a preview that is not ready, and a capture already in progress.
     * Only the failed permission checks also show a toast. The shutter button is used without a
     * null check, so this relies on onCreate having set it.
     */
    public static void onTakePhoto(CameraActivity activity) {
        String s = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_FRRA).substring(1, 4)
                .length() - 3),
                activity.getApplicationInfo().targetSdkVersion - 14,
                activity.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24)
                .codePointAt(0) + 131).intern();
        String s1 = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4)
                .length() - 3),
                activity.getResources().getString(R.string.GLS_P).substring(1, 4).codePointAt(0) - 40,
                activity.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7)
                .length() + 395).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
        if (!activity.shutterButton.isEnabled()) {
            String s2 = decodeString((char) (activity.getResources().getString(R.string.GLS_L).substring(1, 4)
                    .length() + 57602),
                    activity.getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).length() + 10,
                    activity.getApplicationInfo().targetSdkVersion + 383).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
            return;
        }
        // Both permission checks must pass; if either fails, control drops to the
        // storage-and-camera toast at the end of the method.
        if (PermissionHelper.hasPermission(activity.hostActivity,
                decodeString((char) (activity.getPackageName().length() - 16),
                activity.getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length()
                + 20,
                activity.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(0) + 328)
                .intern())) {
            if (PermissionHelper.hasPermission(activity.hostActivity,
                    decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                    activity.getApplicationInfo().targetSdkVersion + 13,
                    activity.getResources().getString(R.string.payment_error_charging_restriction_user)
                    .substring(22, 24).length() + 227).intern())) {
                CameraView cameraView = activity.cameraPreview;
                if (cameraView != null && cameraView.isReady()) {
                    boolean takingPicture;
                    // A capture already running is detected through the controller so a second tap
                    // does not start a parallel takePicture.
                    if (activity.cameraPreview != null) {
                        CameraView previewView = activity.cameraPreview;
                        if (previewView.controller == null) {
                            throw sneakyThrow(new NotInitializedCameraException());
                        }
                        CameraController controller = previewView.controller;
                        takingPicture = controller.isTakingPicture();
                    } else {
                        takingPicture = false;
                    }
                    if (!takingPicture) {
                        // Type 1 asks for a photo file path; an empty result shows the photo error
                        // toast and nothing is captured.
                        String path = CameraMediaHelper.createMediaFilePath(1);
                        if (TextUtils.isEmpty(path)) {
                            String s2 = decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                                    activity.getResources().getString(R.string.social_inappropriate_media)
                                    .substring(8, 12).codePointAt(1) - 81,
                                    activity.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4)
                                    .codePointAt(1) + 453).intern();
                            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
                            ToastUtil.show(R.string.camera_photo_error, 0);
                            return;
                        }
                        CompositeDisposable disposables = activity.getDisposables();
                        CameraView previewView = activity.cameraPreview;
                        if (previewView.controller == null) {
                            throw sneakyThrow(new NotInitializedCameraException());
                        }
                        CameraController controller = previewView.controller;
                        Observable capture = controller.takePicture(path);
                        TimeUnit unit = TimeUnit.SECONDS;
                        Scheduler scheduler = RxSchedulers.computation();
                        ObjectHelper.requireNonNull(unit, "timeUnit is null");
                        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                        // The capture must deliver within 15 seconds; otherwise the timeout
                        // operator, given no fallback, ends the stream with a TimeoutException.
                        Observable timed = new ObservableTimeoutTimed<>(capture, 15L, unit, scheduler, null);
                        PhotoErrorConsumer onError = new PhotoErrorConsumer(path);
                        Consumer onNext = Functions.emptyConsumer();
                        Action emptyAction = Functions.EMPTY_ACTION;
                        // doOnError sits after the timeout, so PhotoErrorConsumer, which is given
                        // the file path, also runs when the capture times out.
                        Observable withErrorHandling = timed.doOnError(onError);
                        Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper
                                .requireNonNull(new ApplySchedulersTransformer(RxSchedulers.io()),
                                "composer is null")).apply(withErrorHandling));
                        PhotoSubscribeConsumer onSubscribe = new PhotoSubscribeConsumer(activity);
                        Action onDispose = Functions.EMPTY_ACTION;
                        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
                        // PhotoSubscribeConsumer runs when the subscription starts; events go to
                        // PhotoEventConsumer and the final error to PhotoFailureConsumer. The
                        // subscription is kept in the CompositeDisposable.
                        disposables.add(new ObservableDoOnLifecycle<>(composed, onSubscribe, onDispose)
                                .subscribe(new PhotoEventConsumer(activity), new PhotoFailureConsumer(activity),
                                Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                        return;
                    }
                    String s2 = decodeString((char) (activity.getResources().getString(R.string.GLS_G)
                            .substring(1, 4).codePointAt(2) - 115),
                            activity.getApplicationInfo().targetSdkVersion - 9,
                            activity.getPackageName().codePointAt(1) + 359).intern();
                    AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
                    return;
                }
                String s2 = decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 57951),
                        activity.getApplicationInfo().targetSdkVersion - 5,
                        activity.getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(1) + 411)
                        .intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
                return;
            }
        }
        ToastUtil.showText(StringFormatter.format(R.string.m_permission_storage_and_camera,
                activity.getString(R.string.app_name)), 0);
        String s2 = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_T).substring(0, 10)
                .length() + 32471),
                activity.getResources().getString(R.string.social_inappropriate_media).substring(8, 12)
                .codePointAt(2) - 78, activity.getPackageName().codePointAt(1) + 313).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s2, null);
    }

    /**
     * The list size is stored in selectedCount and used at once for control visibility. Example: a
     * list of 2 ids makes the switch button visible.
     */
    public static void onCamerasLoaded(CameraActivity activity, List cameras) {
        activity.updateControlVisibility(activity.selectedCount = cameras.size());
    }

    /**
     * A failed camera list load is logged at error level and treated as zero cameras, which hides
     * the shutter, hint and switch button.
     */
    public static void onCamerasLoadError(CameraActivity activity, Throwable error) {
        String s = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4)
                .codePointAt(1) - 36),
                activity.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(2) - 101,
                activity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(0) + 128)
                .intern();
        String s1 = decodeString((char) (activity.getResources().getString(R.string.exit_application).substring(5, 6)
                .length() + 1034), activity.getApplicationInfo().targetSdkVersion - 7,
                activity.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7)
                .codePointAt(0) + 758).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s, s1, error);
        activity.selectedCount = 0;
        activity.updateControlVisibility(0);
    }

    public static void onSwitchCameraError(Throwable error) {
        String s = decodeString('\0', 14, 177).intern();
        String s1 = decodeString('\0', 12, 191).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s, s1, error);
        ToastUtil.show(R.string.generic_error_popup, 0);
    }

    /**
     * Does nothing when the switch reported false. With animate false, as from
     * onRestoreInstanceState, nothing more happens and the zoom is left as it was. With animate
     * true and a known camera id, the switch icon animates, the button is disabled, two runnables
     * are posted at 150 ms and 300 ms, and zoom is reset on both the seek bar and the preview for
     * the new camera.
     */
    public static void onCameraSwitched(CameraActivity activity, boolean animate, Boolean switched) {
        if (!switched) {
            return;
        }
        if (animate) {
            String cameraId = activity.cameraPreview.getCameraId();
            if (cameraId == null) {
                return;
            }
            ImageView switchButton = activity.switchCameraButton;
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet fadeSet = new AnimatorSet();
            // The current camera id is compared with a constant from CameraMediaHelper, and the
            // result is passed to the rotation animator.
            boolean matchesCamera = cameraId.equals(CameraMediaHelper.decodeString('\ud7bc', 4, 33).intern());
            View view = switchButton;
            ObjectAnimator rotation = ViewAnimators.createRotationAnimator(view, matchesCamera);
            ObjectAnimator fadeOut = CameraMediaHelper.createAlphaAnimator(0.0F, view);
            ObjectAnimator halfFade = CameraMediaHelper.createAlphaAnimator(0.3F, view);
            // play(fadeOut).after(halfFade) starts the 0.0F animator only when the 0.3F animator
            // ends, and this pair runs together with the rotation.
            fadeSet.play(fadeOut).after(halfFade);
            animatorSet.play(fadeSet).with(rotation);
            animatorSet.start();
            // The button stays disabled while the runnables are pending, so a tap during the
            // animation cannot start another switch.
            switchButton.setEnabled(false);
            switchButton.postDelayed(new SwitchIconRunnable(cameraId, switchButton), 150L);
            switchButton.postDelayed(new EnableViewRunnable(switchButton), 300L);
            activity.zoomSeekBar.setProgress(0);
            activity.cameraPreview.setZoom(0);
        }
    }

    /**
     * The successful and the failed camera release both end in finish, so closing never waits
     * longer than the release timeout.
     */
    public static void onCloseCameraFinished(CameraActivity activity) {
        activity.finish();
    }

    public static void onCloseCameraFailed(CameraActivity activity) {
        activity.finish();
    }

    /**
     * Returns the result of a single permission check, boxed.
     */
    public static Boolean hasGalleryPermission(CameraActivity activity) {
        Boolean granted = PermissionHelper.hasPermission(activity.hostActivity,
                decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                activity.getPackageName().length() + 25, activity.getPackageName().length() + 213).intern());
        return granted;
    }

    /**
     * Without the permission the stream is a single empty string instead of a repository query,
     * and showGalleryThumbnail treats an empty string as no thumbnail.
     */
    public static ObservableSource loadLatestMedia(CameraActivity activity, Boolean granted) {
        if (!granted.booleanValue()) {
            return Observable.just("");
        }
        return MediaRepository.getLatestMediaPath(activity.hostActivity);
    }

    /**
     * An empty or null path restores the default gallery icon. Otherwise Glide loads the file at
     * buttonSizePx, center-cropped with the automatic disk cache strategy, and shows the default
     * icon as placeholder while loading.
     */
    public static void showGalleryThumbnail(CameraActivity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            activity.galleryButton.setImageResource(R.drawable.ic_gallery_white);
            return;
        }
        Glide.with(activity.hostActivity).load(path).override(buttonSizePx)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_gallery_white).centerCrop()
                .into(activity.galleryButton);
    }

    /**
     * A failed thumbnail load is logged at error level and falls back to the default gallery icon.
     */
    public static void onGalleryThumbnailError(CameraActivity activity, Throwable error) {
        String s = decodeString((char) (activity.getResources().getString(R.string.mobile_payment_agreement)
                .substring(0, 4).codePointAt(2) - 62), activity.getApplicationInfo().targetSdkVersion - 14,
                activity.getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) + 141).intern();
        String s1 = decodeString((char) (activity.getPackageName().length() - 16),
                activity.getPackageName().length() + 0,
                activity.getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(1) + 743).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s, s1, error);
        activity.galleryButton.setImageResource(R.drawable.ic_gallery_white);
    }

    /**
     * Clearing the field lets onResume and access$3800 request permission or show a dialog again.
     */
    public static void clearPermissionDialog(CameraActivity activity) {
        activity.permissionDialog = null;
    }

    /** A tap in the camera's dialog: the dialog is closed, so the screen forgets it. */
    public static void onDialogClick(CameraActivity activity) {
        clearPermissionDialog(activity);
    }

    /**
     * Logs the capture error and deletes the file at the path so a failed capture leaves no
     * partial photo.
     */
    public static void onPhotoError(String path, Throwable error) {
        String s1 = decodeString('\0', 14, 177).intern();
        String s2 = decodeString('\0', 9, 402).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s1, s2, error);
        FileUtil.deleteFile(path);
    }

    /**
     * Controls stay disabled while the capture runs; onPhotoFailed and the next onResume enable
     * them again.
     */
    public static void onPhotoCaptureSubscribed(CameraActivity activity) {
        activity.setControlsDisabled(true);
    }

    /**
     * Event type 1 logs and shows the loading indicator, type 2 only logs, and type 3 hands the
     * saved photo path to handleMediaSelection as type 1. Any other type is ignored.
     */
    public static void onPhotoEvent(CameraActivity activity, PhotoEvent event) {
        int type = event.type;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    String s = decodeString((char) (activity.getResources().getString(R.string.downloading_new_version)
                            .substring(12, 13).codePointAt(0) - 110),
                            activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 11,
                            activity.getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(2) + 62)
                            .intern();
                    String s1 = decodeString((char) (activity.getResources()
                            .getString(R.string.settings_sound_alternative).substring(0, 21).length() - 21),
                            activity.getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(1) - 16,
                            activity.getPackageName().codePointAt(5) + 642).intern();
                    AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
                    activity.handleMediaSelection(event.path, 1);
                }
                return;
            }
            String s = decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_B).substring(1, 4)
                    .length() - 3),
                    activity.getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).length() + 11,
                    activity.getApplicationInfo().targetSdkVersion + 149).intern();
            String s1 = decodeString((char) (activity.getPackageName().codePointAt(2) + 39388),
                    activity.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7)
                    .codePointAt(6) - 9, activity.getApplicationInfo().targetSdkVersion + 708).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
            return;
        }
        String s = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4)
                .length() - 3),
                activity.getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(5) - 87,
                activity.getPackageName().length() + 161).intern();
        String s1 = decodeString((char) (activity.getPackageName().codePointAt(9) + 59897),
                activity.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(1) - 20,
                activity.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24)
                .codePointAt(0) + 674).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
        activity.showLoading(true);
    }

    /**
     * A CameraCancelException restores the UI without the error toast; any other error shows it.
     * Controls are re-enabled, loading hidden and the preview restarted with true.
     */
    public static void onPhotoFailed(CameraActivity activity, Throwable error) {
        if (!(error instanceof CameraCancelException)) {
            ToastUtil.show(R.string.camera_photo_error, 0);
        }
        activity.setControlsDisabled(false);
        activity.showLoading(false);
        activity.cameraPreview.startCamera(true);
    }

    /**
     * Switches to the recording layout as soon as the recording stream is subscribed.
     */
    public static void onVideoSubscribed(CameraActivity activity) {
        activity.setRecordingUi(true);
    }

    /**
     * Logs the error, deletes the partial video at the path, and returns to the normal camera
     * layout with the preview restarted. As with photos, only a CameraCancelException skips the
     * toast.
     */
    public static void onVideoError(CameraActivity activity, String path, Throwable error) {
        String s1 = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4)
                .length() - 3),
                activity.getApplicationInfo().targetSdkVersion - 14, activity.getPackageName().codePointAt(13) + 79)
                .intern();
        String s2 = decodeString((char) (activity.getResources().getString(R.string.LS_T).substring(0, 4)
                .codePointAt(1) - 50),
                activity.getApplicationInfo().targetSdkVersion - 17, activity.getPackageName().codePointAt(8) + 610)
                .intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, s1, s2, error);
        if (!(error instanceof CameraCancelException)) {
            ToastUtil.show(R.string.camera_video_error, 0);
        }
        FileUtil.deleteFile(path);
        activity.showLoading(false);
        activity.setRecordingUi(false);
        activity.cameraPreview.startCamera(true);
    }

    /**
     * Event type 1 starts the recording UI, type 2 updates the elapsed time, and type 3 hands the
     * finished video path to handleMediaSelection as type 2; any other type is ignored. Storage is
     * checked on both type 1 and type 2 events, so low storage stops the recording at its start or
     * on any progress update.
     */
    public static void onVideoEvent(CameraActivity activity, VideoEvent event) {
        int type = event.type;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    String s = decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                            activity.getApplicationInfo().targetSdkVersion - 14,
                            activity.getResources().getString(R.string.draw_text).substring(0, 9).codePointAt(4)
                            + 145).intern();
                    String s1 = decodeString((char) (activity.getPackageName().length() + 46368),
                            activity.getApplicationInfo().targetSdkVersion - 8,
                            activity.getPackageName().codePointAt(7) + 582).intern();
                    AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
                    activity.handleMediaSelection(event.path, 2);
                }
                return;
            }
            long durationMs = event.durationMs;
            // Milliseconds are truncated to whole seconds before formatting. Example: 61500 ms
            // becomes 61 seconds.
            String durationText = TimeFormatter.formatDuration((int) TimeUnit.MILLISECONDS.toSeconds(durationMs));
            activity.videoDurationText.setText(durationText);
            if (StorageChecker.isStorageLow()) {
                activity.stopVideoRecording();
            }
            return;
        }
        String s = decodeString((char) (activity.getResources().getString(R.string.emergency_message_unsent_pop_up_safe)
                .substring(0, 130).length() - 130), activity.getApplicationInfo().targetSdkVersion - 14,
                activity.getPackageName().length() + 161).intern();
        String s1 = decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 30509),
                activity.getApplicationInfo().targetSdkVersion - 11,
                activity.getApplicationInfo().targetSdkVersion + 644).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, s, s1, null);
        // The display starts at zero seconds for a new recording.
        String durationText = TimeFormatter.formatDuration((int) TimeUnit.MILLISECONDS.toSeconds(0L));
        activity.videoDurationText.setText(durationText);
        if (StorageChecker.isStorageLow()) {
            activity.stopVideoRecording();
        }
        ViewUtils.setVisibleOrInvisible(true, new View[]{activity.videoDurationContainer});
        // The screen is kept on for the recording; resetShutterButton clears the flag when the
        // recording UI is torn down.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (activity.shutterButton != null) {
            // Mode 2 is the shutter's recording mode here; resetShutterButton returns it to mode
            // 0.
            activity.shutterButton.setMode(2);
        }
    }

    /**
     * A successful release and a failed or timed-out release both continue to the same selection
     * step.
     */
    public static void onCameraReleased(CameraActivity activity, String path, int type) {
        activity.launchMediaSelection(path, type);
    }

    public static void onCameraReleaseFailed(CameraActivity activity, String path, int type) {
        activity.launchMediaSelection(path, type);
    }

    // Decodes an obfuscated string constant from the lookup table.
    static String decodeString(char key, int length, int offset) {
        // Each output character mixes the table entry at offset + index with index times decodeKey
        // and with key, keeping the low 16 bits. offset + length must not exceed the table length
        // of 816, or the array read throws; a length of 0 gives an empty string.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(chars);
    }

    /**
     * Called from the static initializer before the other static constants are set. Any Throwable
     * is rethrown unchecked, which fails initialization of the class.
     */
    static void initDecodeTable() {
        try {
            char[] chars = new char[816];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 816);
            decodeTable = chars;
            decodeKey = -8181137206397445054L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Closing the permission dialog this way closes the whole camera screen through closeCamera.
     */
    public static void onPermissionDialogClosed(CameraActivity activity) {
        activity.closeCamera();
    }

    /**
     * Erasure of T lets any Throwable, checked or not, leave this method without a throws
     * declaration. The method never returns; the RuntimeException return type lets callers write
     * throw sneakyThrow(...) so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
