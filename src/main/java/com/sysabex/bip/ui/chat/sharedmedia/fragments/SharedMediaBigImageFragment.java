/*
 * A fragment that shows one shared media item (photo, GIF, MMS image, video or audio) as a page of
 * SharedMediaBigImageActivity. onAttach keeps the context and host, onCreate reads the item from
 * the arguments, and onCreateView then loads the image or thumbnail, sets up the player and
 * caption, and wires taps to the control toggle and play button. It shares state with the host
 * activity, always cast to SharedMediaBigImageActivity: overlay visibility, the one-time auto-play
 * pid, the enter-animation flag and two subjects it subscribes to. onPause saves the playback
 * position, releases the player and resets zoom, and onResume schedules auto-play one second
 * later; fades and timers are RxJava disposables.
 */
package com.sysabex.bip.ui.chat.sharedmedia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bip.ui.chat.sharedmedia.SharedMediaBigImageActivity;
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia;
import com.sysabex.bip.ui.chat.uimodules.BipReadMoreTextView;
import com.sysabex.bip.ui.customviews.ScaleImageView;
import com.sysabex.biputil.audio.RequestFocusType;
import com.sysabex.biputil.ui.base.components.BipScrollView;
import com.sysabex.biputil.ui.subscaleview.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.ActivityUtils;
import o.AnimationUtils;
import o.AppComponent;
import o.AudioFocusManager;
import o.ColorUtils;
import o.DimensionUtils;
import io.reactivex.disposables.Disposable;
import o.LoadStateListener;
import common.Logger;
import o.MediaStateController;
import o.MediaStateManager;
import o.ObservableUtils;
import com.sysabex.biputil.permission.PermissionManager;
import o.PermissionUtils;
import o.ReadMoreHost;
import o.ReadMoreSpan;
import io.reactivex.schedulers.Schedulers;
import o.SchedulerUtils;
import o.SchedulersProvider;
import o.ServiceLocator;
import o.SharedMediaHost;
import o.ToastUtils;

// Shows a single shared media item (image, GIF, video or audio) inside SharedMediaBigImageActivity
public class SharedMediaBigImageFragment extends BipFragment {

    /**
     * Used as the log tag and as the owner key for requesting and abandoning audio focus, so both
     * calls must pass the same value.
     */
    private static final String TAG = "ShMediaBigImageFrg";
    /**
     * Bundle keys for the playback position and play-when-ready flag written in
     * onSaveInstanceState and read back in onViewStateRestored.
     */
    private static final String EXTRA_MEDIA_PLAYER_POSITION = "MEDIA_PLAYER_POSITION";
    private static final String EXTRA_MEDIA_PLAYER_PLAY_WHEN_READY = "MEDIA_PLAYER_PLAY_WHEN_READY";
    /**
     * 50 dp converted to pixels once, when the class is initialised.
     */
    public static final int CONTROL_SIZE = DimensionUtils.dpToPx(50.0F);
    /**
     * Set in onAttach and cleared to null in onDetach, so it is only usable while the fragment is
     * attached.
     */
    public Context context;
    /**
     * Read from the "EXTRA_SHARED_MEDIA" argument in onCreate; null when the fragment has no
     * arguments.
     */
    public SharedMedia media;
    public MediaView player;
    public ScaleImageView thumbView;
    public AudioFocusManager audioManager;
    public ImageView playButton;
    public LinearLayout controllerContainer;
    public BipReadMoreTextView captionView;
    public View container;
    public View captionContainer;
    public BipScrollView captionScroll;
    /**
     * Set only when the attached context implements SharedMediaHost; the methods below cast it to
     * SharedMediaBigImageActivity to reach its overlay view, subjects and flags.
     */
    public SharedMediaHost host = null;
    /**
     * Stays -1 until onPause records a position from a player with a positive duration, or a saved
     * state restores it.
     */
    public int playbackPosition = -1;
    public boolean playWhenReady = false;
    public final MediaStateManager stateManager = ServiceLocator.get(MediaStateManager.class);
    /**
     * Updated by the player's ready listener; updatePlayState uses it to keep a ready video player
     * visible even when not playing.
     */
    public boolean playerReady = false;
    /**
     * The running fade animation; each new fade disposes the previous one so only one runs at a
     * time.
     */
    public Disposable animationDisposable;
    /**
     * Subscription to the host's visibilitySubject, disposed in onDestroyView and again checked in
     * onDestroy.
     */
    public Disposable eventDisposable;
    /**
     * The pending auto-hide timer from hideViewsAfter; any fade in or out cancels it.
     */
    public Disposable timerDisposable;
    /**
     * Subscription to the host's stateSubject that resumes the postponed enter transition;
     * disposed in onDestroy.
     */
    public Disposable pendingDisposable;

    /**
     * Replaces any earlier timer so only the latest auto-hide fires, then fades the targets out
     * after delayMs; toggleControls passes 3000 to hide the video controls three seconds after
     * showing them while playing.
     */
    public final void hideViewsAfter(int delayMs, View... target) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        final Disposable disposable = Observable.timer(delayMs,
                        TimeUnit.MILLISECONDS)
                .compose(SchedulersProvider.applySchedulers())
                .subscribe(o -> {
                    fadeOutViews(target);
                });
        timerDisposable = disposable;
        compositeDisposable.add(disposable);
    }

    /**
     * Only for video or audio with an unreleased player. clear() cancels every subscription held
     * in compositeDisposable, including pending fades and auto-hide timers, before the delayed
     * start is queued.
     */
    public final void scheduleAutoPlay(long delayMs) {
        if (media != null && player != null && (media.isVideo() || media.isAudio()) && !player.released) {
            this.setRetainInstance(true);
            compositeDisposable.clear();

            final Disposable disposable = Observable.just(Boolean.TRUE)
                    .delay(delayMs, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(SchedulerUtils.mainThread())
                    .subscribe(object -> {
                                // The player may have been released, started or finished during
                                // the delay, so the state is checked again; an ended item is not
                                // restarted.
                                if (player != null && !player.released && !player.isPlaying()) {
                                    if (!player.isEnded()) {
                                        player.setPlayWhenReady(true);
                                    }
                                }
                            }
                    );
            compositeDisposable.add(disposable);
        }

    }

    /**
     * Called from onDetach; the keep-screen-on flag is only cleared when the activity is still
     * valid and has a window.
     */
    public final void clearKeepScreenOn() {
        Activity activity = getActivity();
        if (ActivityUtils.isActivityValid(activity, true) && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Cancels the auto-hide timer and the current fade so they cannot hide the views again
     * mid-animation, fades in only views that are not already visible, then tells the host to show
     * its overlays. With no arguments, as for audio, the merged stream is empty and only the
     * overlay toggle has an effect.
     */
    public final void fadeInViews(View... target) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (animationDisposable != null) {
            animationDisposable.dispose();
        }

        final Context ctx = context;
        final List<Observable<Object>> observables = new ArrayList<>();
        for (View view : target) {
            if (view != null && view.getVisibility() != View.VISIBLE) {
                // A null view is skipped, so callers can pass views that are not yet bound.
                observables.add(AnimationUtils.createAnimation(R.anim.fade_in, 1, ctx, view));
            }
        }

        // The merged animations run on the schedulers applied by ObservableUtils; the result is
        // ignored and the disposable is kept only for cancelling.
        final Disposable disposable = ObservableUtils.withSchedulers(Observable.merge(observables)
                        .map(toSourceType()))
                .delaySubscription(0L, TimeUnit.MILLISECONDS)
                .subscribe();

        animationDisposable = disposable;
        compositeDisposable.add(disposable);
        ((SharedMediaBigImageActivity) host).toggleOverlays(true);
    }

    /**
     * Identity mapping, applied to the merged animation stream before it is subscribed.
     */
    private Function<Object, Object> toSourceType() {
        return o -> o;
    }

    /**
     * Mirror of fadeInViews: cancels the timer and the current fade, fades out only views that are
     * currently visible, then tells the host to hide its overlays.
     */
    public final void fadeOutViews(View... target) {

        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        if (animationDisposable != null) {
            animationDisposable.dispose();
        }

        final Context ctx = context;
        final List<Observable<Object>> observables = new ArrayList<>();
        for (View view : target) {
            if (DimensionUtils.isVisible(view)) {
                observables
                        .add(AnimationUtils.createAnimation(R.anim.fade_out, 2, ctx, view));
            }
        }

        final Disposable disposable = ObservableUtils.withSchedulers(Observable.merge(observables)
                        .map(toSourceType()))
                .delaySubscription(0L, TimeUnit.MILLISECONDS)
                .subscribe();

        animationDisposable = disposable;
        compositeDisposable.add(disposable);
        ((SharedMediaBigImageActivity) host).toggleOverlays(false);
    }

    /**
     * Chooses by whether the host's overlay view is GONE. Video: when hidden, show the play button
     * and controller and auto-hide them after 3 s if playing; when shown and playing, hide both;
     * when shown and paused, hide only the controller so the play button stays. Audio toggles only
     * the host overlays; images toggle the controller. media and player must be set once a host
     * exists.
     */
    public final void toggleControls() {
        if (host != null) {
            final View overlayView = ((SharedMediaBigImageActivity) host).overlayItems;
            // the overlays are currently hidden when the activity's overlay view is gone
            final boolean hidden = overlayView != null && overlayView.getVisibility() == View.GONE;
            if (media.isVideo()) {
                if (hidden) {
                    fadeInViews(playButton, controllerContainer);
                    if (player.isPlaying()) {
                        hideViewsAfter(3000, playButton, controllerContainer);
                    }
                } else if (player.isPlaying()) {
                    fadeOutViews(playButton, controllerContainer);
                } else {
                    fadeOutViews(controllerContainer);
                }
            } else if (media.isAudio()) {
                if (hidden) {
                    fadeInViews();
                } else {
                    fadeOutViews();
                }
            } else if (hidden) {
                fadeInViews(controllerContainer);
            } else {
                fadeOutViews(controllerContainer);
            }
        }
    }

    /**
     * Swaps thumbnail and player visibility, sets the play or pause icon and its description, and
     * requests audio focus while playing or abandons it otherwise.
     */
    public final void updatePlayState(boolean playing) {
        DimensionUtils.setVisible(!playing, thumbView);
        DimensionUtils.setVisible(playing, player);
        playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        playButton.setContentDescription(getString(playing ? R.string.stop : R.string.play));
        // Audio has no picture, so its play button and controller stay visible in both states.
        if (media != null && media.isAudio()) {
            DimensionUtils.setVisible(true, playButton, controllerContainer);
        }
        // A ready video player stays on screen in place of the thumbnail even when paused.
        if (media != null && media.isVideo() && playerReady) {
            DimensionUtils.setVisible(false, thumbView);
            DimensionUtils.setVisible(true, player);
        }
        if (playing) {
            audioManager.requestAudioFocus(RequestFocusType.MEDIA, TAG);
        } else {
            audioManager.abandonAudioFocus(TAG);
        }
    }

    /**
     * Resumes the activity's postponed enter transition, but only while the fragment's context is
     * a valid activity and an item was loaded; called for each stateSubject emission.
     */
    public static void startPostponedTransition(SharedMediaBigImageFragment fragment) {
        if (ActivityUtils.isActivityValid(fragment.context, true)) {
            if (fragment.media != null) {
                ActivityCompat.startPostponedEnterTransition(fragment.requireActivity());
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A context that does not implement SharedMediaHost leaves host null, which disables the
        // overlay toggling, auto-play lookup and subject subscriptions.
        if (context instanceof SharedMediaHost) {
            host = (SharedMediaHost) context;
        }
    }

    /**
     * Uses the same rule as onCreateView: the caption scroll may grow to 250 dp in portrait but
     * only 42 dp otherwise, and the player is laid out again for the new size.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = newConfig.orientation;
        if (captionScroll != null) {
            captionScroll.setMaxHeight(orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? DimensionUtils.dpToPx(250) : DimensionUtils.dpToPx(42));
        }
        if (player != null) {
            player.requestLayout();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The audio focus manager comes from the app component and is used by updatePlayState and
        // onPause.
        audioManager = ((AppComponent) this.appComponent()).audioFocusProvider.get();
        Bundle args = getArguments();
        media = args != null ? (SharedMedia) args.getSerializable("EXTRA_SHARED_MEDIA") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sharedmedia_item, container, false);

        this.container = v.findViewById(R.id.relContainer);
        this.controllerContainer = v.findViewById(R.id.sharedmedia_controller_container);
        this.captionContainer = v.findViewById(R.id.caption_container);
        this.thumbView = v.findViewById(R.id.imgThumb);
        this.thumbView.setFailureImage(2131231945);
        this.thumbView.setOnClickListener(v1 -> {
            toggleControls();
        });
        this.playButton = v.findViewById(R.id.iv_play_btn);
        this.captionView = v.findViewById(R.id.imgCaption);
        this.captionScroll = v.findViewById(R.id.imgCaptionScroll);

        // Applies the orientation-based caption height once at creation; later rotations go
        // through onConfigurationChanged.
        final int orientation = context.getResources().getConfiguration().orientation;
        if (captionScroll != null) {
            captionScroll.setMaxHeight(orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? DimensionUtils.dpToPx(250) : DimensionUtils.dpToPx(42));
        }

        // Hidden until updatePlayState shows it.
        DimensionUtils.setVisible(false, playButton);
        this.player = v.findViewById(R.id.sharedmedia_item_player);
        // Records readiness and re-applies the player's own aspect ratio, so the view re-measures
        // once the media size is known.
        this.player.setPlayerReadyListener(ready -> {
            playerReady = ready;
            if (player != null) {
                player.setAspectRatio(player.getAspectRatio());
            }
        });
        MediaControllerView controllerView = v.findViewById(R.id.sharedmedia_item_controller);
        controllerView.setTint(ColorUtils.defaultTint());
        player.setMediaController(controllerView);
        if (media != null) {
            // Only the selected item gets the shared-element name, set on the inner main view when
            // there is one; a pid of 42 gives "image_42".
            if (media.isSelected() && media != null && thumbView != null) {
                ViewCompat.setTransitionName((thumbView.getMainView() != null ? thumbView.getMainView() : thumbView), "image_" + media.getPid());
            }

            final String caption = media.getCaption();
            if (TextUtils.isEmpty(caption)) {
                DimensionUtils.setVisible(false, captionView);
            } else {
                // The caption may use 80% of the screen width; a 1080 px wide screen gives a 864
                // px maximum.
                final int textWidth = (int) (DimensionUtils.screenWidth(context) * 0.8);
                captionView.setBackgroundColor(ThemeManager.getAlphaColor(0.5f, R.attr.staticColorBlack));
                captionView.setMaxWidth(textWidth);
                captionView.setShowTextLinesLimit(2);
                captionView.setText(caption);
                captionView.setReadMoreBold(true);
                DimensionUtils.setVisible(true, captionView);
                captionView.applyLineLimit();
                captionView.showPage(0);
                // Read-more clicks on the text itself stay off; the container click below shows
                // the rest instead.
                captionView.setReadMoreClickEnabled(false);
                // the caption only reacts to clicks when it was split into read-more pages
                boolean hasReadMoreSpans = false;
                if (captionView.getText() instanceof Spanned) {
                    final Spanned text = (Spanned) captionView.getText();
                    final ReadMoreSpan[] spans = text.getSpans(0, text.length(), ReadMoreSpan.class);
                    hasReadMoreSpans = spans != null && spans.length > 0;
                }
                // Clicking shows the highlighted caption and lets the scroll view take nested
                // scrolling; onPause turns that off again if the reader had moved past the first
                // page.
                if (hasReadMoreSpans) {
                    captionContainer.setOnClickListener(v2 -> {
                        captionView.showHighlight();
                        if (captionScroll != null)
                            captionScroll.setNestedScrollingEnabled(true);
                    });
                }

                DimensionUtils.setVisible(media != null && !TextUtils.isEmpty(media.getCaption()), captionView);
            }

            // Audio has no image: the thumbnail and button images are cleared and the controller
            // is shown all the time.
            if (media.isAudio()) {
                thumbView.setImageResource(0);
                playButton.setImageResource(0);
                player.setShowControllerAlways(true);
            } else if (media.isVideo()) {
                // For video, extA is the thumbnail source; without it an error toast is shown and
                // the activity closes.
                final String thumbUrl = media.getExtA();
                if (thumbUrl == null) {
                    ToastUtils.showToast(R.string.generic_error_popup, context, 0);
                    requireActivity().supportFinishAfterTransition();
                } else {
                    final ScaleImageView.ImageType imageType = ScaleImageView.ImageType.VIDEO_THUMBNAIL;
                    thumbView.setImageSource(thumbUrl, imageType);
                }
            } else if (media.isPhoto() || media.isGif() || media.isMms()) {
                // An empty extA means no preview. extB is the full-size source when present, else
                // extA; with extB null and extA "a.jpg", both preview and full image are "a.jpg".
                final String previewUrl = TextUtils.isEmpty(media.getExtA()) ? null : media.getExtA();
                final String url = media.getExtB() != null ? media.getExtB() : media.getExtA();
                final ScaleImageView.ImageType type = media.isGif() ? ScaleImageView.ImageType.GIF : ScaleImageView.ImageType.IMAGE;

                // When the host skips its enter animation there is no subscription to
                // stateSubject, and the same flag goes to the load listener and, negated, as
                // setImageSource's last argument.
                final boolean startPostponed = host != null && ((SharedMediaBigImageActivity) host).skipEnterAnimation;
                if (host != null && !startPostponed) {
                    pendingDisposable = ((SharedMediaBigImageActivity) host).stateSubject
                            .compose(SchedulersProvider.applySchedulers())
                            .subscribe(state -> {
                                startPostponedTransition(this);
                            });
                }

                if (url == null) {
                    ToastUtils.showToast(R.string.generic_error_popup, context, 0);
                    requireActivity().supportFinishAfterTransition();
                } else {
                    if (media.isSelected()) {
                        // Only the selected item reports load state, as it is the one that takes
                        // part in the enter transition.
                        thumbView.setLoadListener(new LoadStateListener(this, startPostponed));
                    }
                    thumbView.setImageSource(url, type, previewUrl, !startPostponed);
                }
            }

            // the activity hands out the pid to auto-play only once
            boolean playNow = false;
            // Clearing the pid after the first match means only one page auto-plays; every other
            // page starts with play-when-ready off.
            if (host != null) {
                final SharedMediaBigImageActivity activity = (SharedMediaBigImageActivity) host;
                final String autoPlayPid = activity.autoPlayPid;
                if (autoPlayPid != null && media != null && autoPlayPid.equals(media.getPid())) {
                    activity.autoPlayPid = null;
                    playNow = true;
                }
            }
            player.setPlayWhenReady(playNow);
        }

        if (host != null) {
            // Each visibility event from the host toggles this page's controls as if it had been
            // tapped.
            eventDisposable = ((SharedMediaBigImageActivity) host).visibilitySubject.subscribe(event -> {
                toggleControls();
            });
        }

        // The play button goes through togglePlayback for its permission check; a tap anywhere in
        // the container toggles the controls.
        this.playButton.setOnClickListener(v1 -> {
            togglePlayback(SharedMediaBigImageFragment.this);
        });
        this.container.setOnClickListener(v12 -> {
            toggleControls();
        });

        return v;
    }

    /**
     * With permission, an unended stopped player starts and a playing one pauses, then the UI
     * follows whatever isPlaying reports; a finished item stays stopped. Without permission it
     * asks through the fragment's permission manager, and the callback calls togglePlayback again,
     * which checks the permission afresh.
     */
    public static void togglePlayback(SharedMediaBigImageFragment fragment) {
        if (fragment.media != null && fragment.player != null) {
            if (PermissionUtils.hasPermission(fragment.context)) {
                if (!fragment.player.isPlaying()) {
                    if (!fragment.player.isEnded()) {
                        fragment.player.setPlayWhenReady(true);
                    }
                } else {
                    fragment.player.pause();
                }
                fragment.updatePlayState(fragment.player.isPlaying());
            } else {
                final PermissionManager manager = fragment.permissionManager;
                if (manager == null) {
                    // Without a permission manager the request cannot be made, so the tap only
                    // logs an error.
                    Logger.e(TAG, "can't check permission with not initialized permission manager", null);
                } else {
                    PermissionUtils.requestPermission(manager,
                            (hasAllRequestedPermissions, permissions, requestCode) -> {
                                togglePlayback(fragment);
                            });
                }
            }
        }
    }

    /**
     * Disposes the host subscriptions, releases the image and detaches the subsampling view's
     * listeners, releases the player and drops its ready listeners and controller, then resets the
     * shared media state.
     */
    @Override
    public final void onDestroy() {
        if (this.pendingDisposable != null) {
            this.pendingDisposable.dispose();
            this.pendingDisposable = null;
        }

        if (this.eventDisposable != null) {
            this.eventDisposable.dispose();
            this.eventDisposable = null;
        }

        if (thumbView != null) {
            thumbView.release();
            final SubsamplingScaleImageView imageView = thumbView.subsamplingView;
            if (imageView != null) {
                imageView.reset(true);
                imageView.imageEventListener = null;
                imageView.stateChangedListener = null;
                imageView.clickListener = null;
                imageView.longClickListener = null;
            }
        }

        if (player != null) {
            player.release();
            player.playerReadyListeners.clear();
            player.mediaController = null;
        }

        ((MediaStateController) stateManager).reset();
        super.onDestroy();
    }

    /**
     * The visibility subscription and image are released here as the view goes away; onDestroy
     * nulls and checks them again, since both methods can run.
     */
    @Override
    public final void onDestroyView() {
        if (this.eventDisposable != null) {
            this.eventDisposable.dispose();
            this.eventDisposable = null;
        }
        if (thumbView != null) {
            thumbView.release();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // host and context are dropped so nothing touches the activity after detach;
        // clearKeepScreenOn reads getActivity instead.
        host = null;
        context = null;
        clearKeepScreenOn();
        super.onDetach();
    }

    @Override
    public final void onPause() {
        // For video and audio the UI goes to the paused state and audio focus is abandoned before
        // the player is released.
        if (media != null && (media.isVideo() || media.isAudio())) {
            updatePlayState(false);
        }

        if (player != null) {
            // The position and playing flag are only recorded when the player knows a duration;
            // otherwise the previous values are kept.
            if (player.getDuration() > 0) {
                playbackPosition = (int) player.getCurrentPosition();
                playWhenReady = player.isPlaying();
            }
        }
        if (player != null) {
            // The player is released on every pause; scheduleAutoPlay skips a released player.
            player.release();
            audioManager.abandonAudioFocus(TAG);
        }
        if (thumbView != null) {
            final SubsamplingScaleImageView imageView = thumbView.subsamplingView;
            if (imageView != null) {
                // back to the initial zoom level and center
                imageView.pendingAnimation = null;
                // The pending scale is the minimum scale, floored at 0 and capped at the maximum
                // scale, so the next display starts fully zoomed out.
                final float scale = Math.max(imageView.minScale(), 0.0F);
                imageView.pendingScale = Math.min(imageView.maxScale, scale);
                if (imageView.ready) {
                    // A ready image is centred on its source midpoint, for example (1000, 500) for
                    // a 2000 by 1000 source; otherwise the centre falls back to the origin.
                    imageView.pendingCenter = new PointF(imageView.sourceWidth() / 2, imageView.sourceHeight() / 2);
                } else {
                    imageView.pendingCenter = new PointF(0.0F, 0.0F);
                }
                imageView.invalidate();
            }
        }
        // If the reader had paged the caption, the line limit is restored, nested scrolling is
        // turned off and the host's draggable frame consumes gestures again.
        if (captionView != null && captionView.getReadMorePageIndex() > 0) {
            final Activity activity = getActivity();
            final ReadMoreHost readMoreHost = getActivity() instanceof ReadMoreHost ? (ReadMoreHost) activity : null;
            if (readMoreHost != null) {
                ((SharedMediaBigImageActivity) readMoreHost).draggableFrame.setConsumeEnabled(true);
            }
            captionView.applyLineLimit();
            captionScroll.setNestedScrollingEnabled(false);
        }
        ((MediaStateController) stateManager).reset();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Gives the page one second to settle before auto-play, which scheduleAutoPlay only
        // attempts for video or audio.
        scheduleAutoPlay(1000L);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the values recorded in the last onPause.
        outState.putInt(EXTRA_MEDIA_PLAYER_POSITION, playbackPosition);
        outState.putBoolean(EXTRA_MEDIA_PLAYER_PLAY_WHEN_READY, playWhenReady);
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored values are only stored in the fields; nothing here seeks or starts the
        // player.
        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getInt(EXTRA_MEDIA_PLAYER_POSITION);
            playWhenReady = savedInstanceState.getBoolean(EXTRA_MEDIA_PLAYER_PLAY_WHEN_READY);
        }
    }
}
