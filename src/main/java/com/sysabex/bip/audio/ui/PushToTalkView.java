/*
 * Builds a push-to-talk bar whose send button starts audio recording, with a per-second record
 * counter, wave and blink animations, vibration and sound feedback on hold, and an optional
 * floating mode in which the bar can be dragged inside a parent view. dispatchTouch hands each
 * touch to handleState for the fixed bar or to handleTouch for the floating bar; both check the
 * permission on press and may post permissionRetry on release. startRecording asks the shared
 * AudioRecordOperation to record under recordKey, then starts pulseRunnable, which advances
 * recordCounter each second and feeds a cancel back into the touch handler once the max is passed.
 * setmParent must run before dragging and setRecordKey before recording, and release frees the
 * record operation and removes the layout listener. Log texts, keys, the permission name and the
 * service name all come from decode slices of one static table.
 */
package com.sysabex.bip.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.audio.businesslogic.model.AudioModel;
import com.sysabex.bip.audio.businesslogic.recorder.AudioRecordOperation;
import com.sysabex.bip.audio.module.AudioEventType;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.biputil.BIPLogSeverity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import com.sysabex.bip.logger.AppLogger;
import common.AudioEvent;
import common.AudioRecordCallback;
import o.BipTheme;
import o.CameraPermissions;
import o.ContactGroupLoader;
import o.EventBus;
import com.sysabex.biputil.glide.GlideRequests;
import common.GlobalLayoutListener;
import common.GrantedCompletionListener;
import com.sysabex.biputil.permission.PermissionManager;
import common.PermissionRetryRunnable;
import o.PermissionUtils;
import common.PlayerErrorListener;
import common.PlayerPreparedListener;
import common.PostUiRunnable;
import common.PressTimeoutRunnable;
import common.SendTouchListener;
import common.TakenCompletionListener;
import zen.ViewUtils;

/**
 * Ptt icin arayuzu olusturan view.
 */
public class PushToTalkView extends FrameLayout implements BipTheme.ThemeListener {

    /**
     * Sifrelenmis metin tablosu.
     */
    private static char[] encodedStrings;

    /**
     * Metin tablosunu cozmek icin kullanilan anahtar.
     */
    private static long stringKey;

    static {
        // The table holds 622 chars; decode reads slices of it by offset and length, and the slice
        // that reaches furthest, decode(11, '\0', 611), ends exactly at index 621.
        char[] chars = new char[622];
        try {
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 622);
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this checked exception
            // is rethrown unchecked and would fail class loading.
            throw new IllegalStateException(e);
        }
        encodedStrings = chars;
        // decode multiplies this key by each character's position inside a slice; only the low 16
        // bits of that product survive the cast to char.
        stringKey = 608953404055439597L;
    }

    /**
     * Mikrofon izni yoksa true olur; bu durumda kayit baslatilmaz.
     */
    boolean recording = false;

    /**
     * Kayit calistirmak icin input e erisimin etkin olup olmadigini belirten durum.
     */
    private boolean pendingPlay = false;

    /**
     * Kayit sayaci icin kullanilan {@link android.os.Handler} nesnesi.
     */
    Handler mainHandler = new Handler();

    /**
     * Context degeri.
     */
    Context context;

    /**
     * Kayit baslatma kilidi.
     */
    final Object lock = new Object();

    /**
     * Kayit buton imgesi.
     */
    ImageView playIcon;

    /**
     * Kaydin ses dalgasini gosteren ImageView.
     */
    ImageView waveView;

    /**
     * Bip-Theme uyumlu gonder butonu.
     */
    BipThemeImageView sendButton;

    /**
     * Sayicin bulundugu {@link ProgressBar} nesnesi.
     */
    public ProgressBar playCounter;

    /**
     * Record page sayaci.
     */
    ProgressBar recordCounter;

    /**
     * Event geri cagirimlari.
     */
    AudioRecordCallback audioRecordCallback;

    /**
     * Kayit islemlerini yapan.
     */
    AudioRecordOperation audioRecordOperation;

    /**
     * Basma zamani.
     */
    long pressStartTime;

    /**
     * true iken ses kapali gosterilir.
     */
    public boolean soundEnabled = false;

    /**
     * Floating durumda mi?
     */
    private boolean floating = false;

    /**
     * Kayit islemi icin kullanilan anahtar.
     */
    String recordKey = decode(14, '\uc3bf', 0).intern();

    /**
     * Ses bari.
     */
    private RelativeLayout pttBar;

    /**
     * Mikrofon kaydirma.
     */
    private PttMicrophoneLayout micLayout;

    /**
     * Ses butonu.
     */
    private BipThemeImageView soundButton;

    /**
     * Kayit sayacini her saniye ilerletir.
     */
    Runnable pulseRunnable;

    /**
     * Izin istegi icin kullanilan nesne.
     */
    private PermissionManager eventSubscription;

    /**
     * Uzun basma gecikmesi icin Handler.
     */
    private Handler delayHandler;


    /**
     * Tasimak icin baslangic x noktasi.
     */
    private float downX;

    /**
     * Drag islemi devam ediyor mu.
     */
    private boolean dragging = false;


    /**
     * Sesin calinmis oldugu {@link MediaPlayer} nesnesi.
     */
    private MediaPlayer grantedSound;


    /**
     * Basildigi an time.
     */
    private long touchDownTime;


    /**
     * Y ekseni konumu.
     */
    private float lastY = -1;


    /**
     * Tasinabilirlik icin inity.
     */
    private float downY;

    /**
     * X ekseni surukleme offseti.
     */
    private float dragOffsetX;


    /**
     * Y ekseni surukleme offseti.
     */
    private float dragOffsetY;

    /**
     * y ekseni kaydirma baslangicmi kontorlu.
     */
    private boolean dragStarted;

    /**
     * Drag islemi icin bazi degerler.
     */
    private float maxRight, maxBottom;

    /**
     * Kaydir tusunun.
     */
    private int dragWidth, dragHeight;

    /**
     * -1 means unset; updateButtonPosition restores the dragged Y from lastY only when both lastY
     * and this field differ from -1 and layoutLocked is false. Nothing in this class writes it, so
     * callers outside set it.
     */
    public float lastTouchY = -1;

    /**
     * When true, updateButtonPosition ignores the saved lastY and only lifts the bar's current Y
     * up to minTop when it is above that limit.
     */
    public boolean layoutLocked = false;

    /**
     * Ekranin taranan bolgesinin y ekseninde sinirlar.
     */
    private float minTop = ViewUtils.dpToPx(10f); // top limit

    /**
     * Ekranin taranan bolgesinin y ekseninde sinirlar.
     */
    private float bottomOffset = ViewUtils.dpToPx(110f); // altta kalanin pixel cinsinden degeri

    /**
     * KEsilmis bolge parentView.
     */
    private View parentView;

    /**
     * Global Layout listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutListener(this);

    /**
     * Birakma aninda post edilen runnable.
     */
    private Runnable permissionRetry = new PushToTalkView$2(this);

    /**
     * The Pressed.push to talk sesleri icin kullaniliyor.
     */
    private MediaPlayer takenSound;

    /**
     * Ses faktoru.
     */
    private boolean grantedSoundEnabled = true;

    /**
     * Object view.
     */
    private Object viewLock = new Object();

    /**
     * Ses iptali.
     */
    private boolean suppressed = false;

    /**
     * All three constructors run initView first and then build pulseRunnable; the runnable must
     * exist before startRecording posts it to mainHandler.
     */
    public PushToTalkView(Context context) {
        super(context);
        initView(context);

        // Each run advances recordCounter by one and re-posts itself 1000 ms later, so the counter
        // counts seconds and keeps ticking until the runnable is removed from mainHandler.
        pulseRunnable = new Runnable() {
            @Override
            public void run() {
                updateRecordProgress(PushToTalkView.this);
                mainHandler.postDelayed(pulseRunnable, 1000);
            }
        };
    }

    public PushToTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        pulseRunnable = new Runnable() {
            @Override
            public void run() {
                updateRecordProgress(PushToTalkView.this);
                mainHandler.postDelayed(pulseRunnable, 1000);
            }
        };
    }

    public PushToTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        pulseRunnable = new Runnable() {
            @Override
            public void run() {
                updateRecordProgress(PushToTalkView.this);
                mainHandler.postDelayed(pulseRunnable, 1000);
            }
        };
    }

    /**
     * Callback set ediyoruz.
     *
     * @param callback the new audio record call back
     */
    public void setAudioRecordCallBack(AudioRecordCallback callback) {
        audioRecordCallback = callback;
    }

    public void setButtonSoundClickListener(View.OnClickListener onClickListener) {
        // soundButton is looked up in initView, which every constructor runs first, so this can be
        // called right after construction.
        soundButton.setOnClickListener(onClickListener);
    }

    /**
     * Viewi ayarlayan method.
     *
     * @param context the _context
     */
    private void initView(Context context) {
        // Inflates the layout into this FrameLayout and hides the whole view.
        inflate(context, R.layout.view_push_to_talk, this);
        // context must be set before createPlayer at the end, which opens raw resources through
        // it.
        this.context = context;
        ViewUtils.setViewsVisible(false, this);
        // The permission checker comes from the AudioEvent bus; when it is null, both touch
        // handlers skip the permission request.
        eventSubscription = EventBus.get(AudioEvent.class).getPermissionChecker();
        pttBar = (RelativeLayout) findViewById(R.id.pttBar);
        playIcon = (ImageView) findViewById(R.id.pttPlay);
        micLayout = (PttMicrophoneLayout) findViewById(R.id.sendButtonRL);
        soundButton = (BipThemeImageView) findViewById(R.id.pttSound);
        waveView = (ImageView) findViewById(R.id.pttWave);
        sendButton = (BipThemeImageView) findViewById(R.id.pttSendButton);
        sendButton.setOnTouchListener(new SendTouchListener(this));
        playCounter = (ProgressBar) findViewById(R.id.pttPlayCounter);
        recordCounter = (ProgressBar) findViewById(R.id.pttRecordCounter);
        // Both players are prepared asynchronously; createPlayer returns null on failure, and
        // playSound returns early when grantedSound is null.
        grantedSound = createPlayer(R.raw.tb_granted);
        takenSound = createPlayer(R.raw.tb_taken_high);
    }

    @Override
    public final void applyTheme(BipTheme theme) {
        if (sendButton != null) {
            sendButton.applyTheme(theme);
        }
        if (soundButton != null) {
            soundButton.applyTheme(theme);
        }

        // The pressed state is cleared only while the hosting Activity is not finishing;
        // non-Activity contexts skip it.
        if ((context instanceof Activity)) {
            if ((!((Activity) context).isFinishing())) {
                sendButton.setPressed(false);
            }
        }
    }

    /**
     * Floating olmayan durumda dokunma olaylarini isler.
     *
     * @param eventType eventn tipi
     */
    private void handleState(int eventType) {
        // Handles the fixed bar: a down event checks the permission and either requests it or
        // posts a PermissionRetryRunnable, and an up or cancel event finishes a pending press.
        String TAG = decode(14, '\uc3bf', 0).intern();
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                String downMessage = decode(24, '\0', 14).intern();
                AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, downMessage, null);
                // A denied permission sets recording to true, which makes startRecording return
                // early, and leaves pendingPlay false so the later release only logs.
                if ((PermissionUtils.checkSelfPermission(context, decode(31, '\ue1c3', 38).intern()) != PackageManager.PERMISSION_GRANTED)) {
                    recording = true;
                    pendingPlay = false;
                    if (eventSubscription != null) {
                        PushToTalkView$5 permissionCallback = new PushToTalkView$5(this);
                        ContactGroupLoader.requestPermissions(
                                eventSubscription.reference.get(), CameraPermissions.PERMISSIONS, permissionCallback);
                    }
                } else {
                    // With permission granted, pendingPlay marks a press in progress so the
                    // matching release knows to finish it.
                    recording = false;
                    pendingPlay = true;
                    PermissionRetryRunnable retryRunnable = new PermissionRetryRunnable(this);
                    // new Handler() binds to the calling thread's Looper, so the runnable runs
                    // after the current touch dispatch returns rather than inside it.
                    new Handler().post(retryRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                String releaseMessage = decode(36, '\ud3a2', 69).intern();
                AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, releaseMessage, null);
                // Without a pending press (permission was missing, or an earlier release already
                // cleared it) the release is only logged.
                if (!pendingPlay) {
                    String idleMessage = decode(42, '\0', 105).intern();
                    AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, idleMessage, null);
                } else {
                    // Clearing pendingPlay first makes later cancels from bindModel or
                    // updateRecordProgress log-only; the send button stays disabled until
                    // enableSendButton, refreshRecordingUi or playSound turns it back on.
                    pendingPlay = false;
                    sendButton.setEnabled(false);
                    new Handler().post(permissionRetry);
                }
                break;
        }
    }

    /**
     * Floating durumda dokunma ve surukleme olaylarini isler.
     *
     * @param event
     * @param eventType
     */
    private void handleTouch(MotionEvent event, int eventType) {

        // Handles the floating, draggable bar. When event is null (cancels from bindModel or
        // updateRecordProgress) the given eventType is used and no position is computed; otherwise
        // the event's own action wins.
        String TAG = decode(14, '\uc3bf', 0).intern();
        if (event != null) {
            eventType = event.getAction();
        }

        // Slot 0 holds the new left edge and slot 1 the new top edge.
        float[] newPos = new float[4];

        if (dragging && event != null) {
            // Update position live while dragging
            newPos[0] = event.getRawX() + dragOffsetX;

            // Clamp inside left/right bounds
            if (newPos[0] < 0) {
                newPos[0] = 0;
            }
            // Right clamp: with maxRight 1080 and a 300 px wide bar, 840 + 300 = 1140 exceeds
            // 1080, so the left edge becomes 780.
            if (newPos[0] + dragWidth > maxRight) {
                newPos[0] = maxRight - dragWidth;
            }

            newPos[1] = event.getRawY() + dragOffsetY;
            System.out.println(decode(12, '\uf7f6', 147).intern() + minTop + decode(16, '\0', 159).intern() + newPos[1] + decode(25, '\u22f8', 175).intern() + event.getRawY() + decode(8, '\u72af', 200).intern() + dragOffsetY);
            // Clamp inside top/bottom bounds
            if (newPos[1] < minTop) {
                newPos[1] = minTop;
            }
            // maxBottom already subtracts bottomOffset, so the bar's bottom edge stops that far
            // above the parent's bottom, shifted down by minTop.
            if (newPos[1] + dragHeight > maxBottom) {
                newPos[1] = maxBottom - dragHeight;
            }
        }

        switch (eventType) {
            case MotionEvent.ACTION_DOWN:

                // check permission if granted permissions
                if (PermissionUtils.checkSelfPermission(context, decode(31, '\ue1c3', 38).intern()) != PackageManager.PERMISSION_GRANTED) {
                    recording = true;
                    pendingPlay = false;
                } else {
                    recording = false;
                    pendingPlay = true;
                }
                if (eventSubscription != null) {

                    PushToTalkView$5 permissionCallback = new PushToTalkView$5(this);

                    ContactGroupLoader.requestPermissions(
                            eventSubscription.reference.get(), CameraPermissions.PERMISSIONS, permissionCallback);

                }
                // Down position and time feed the 20 px move threshold and the 500 ms hold check
                // in ACTION_MOVE.
                touchDownTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                suppressed = false;
                dragging = false; // reset

                // 500 ms sonra uzun basma kontrolu
                delayHandler = new Handler();
                delayHandler.postDelayed(new PressTimeoutRunnable(this), 500);
                break;

            case MotionEvent.ACTION_MOVE:

                if (dragging) {
                    // Zero-duration animations move the bar at once; lastY keeps the latest top so
                    // updateButtonPosition can restore it after a relayout.
                    pttBar.animate()
                            .x(newPos[0])
                            .setDuration(0)
                            .start();
                    pttBar.animate()
                            .y(newPos[1])
                            .setDuration(0)
                            .start();
                    lastY = newPos[1];
                }

                if (dragging)
                    return;
                // Threshold check: if finger moved enough, lock in as a drag
                if (suppressed) return;
                long dt = System.currentTimeMillis() - touchDownTime;
                // Moves within 20 px on both axes count as holding still; past 500 ms with
                // grantedSoundEnabled the granted sound plays once. Example: dx 12 and dy 25 fail
                // the test because 25 > 20, so a drag starts.
                if (!(Math.abs(downX - event.getX()) > 20) && !(Math.abs(downY - event.getY()) > 20)) {
                    // Hareket yoksa ve 500 ms gectiyse onay sesi calinir
                    if (dt > 500 && grantedSoundEnabled) {
                        suppressed = true;
                        playSound(R.raw.tb_granted);
                    }
                    return;
                }
                dragging = true;
                // Bounds are captured only while dragStarted is false; updateButtonPosition also
                // sets it after refreshing the same bounds. captureBounds zeroes the offsets,
                // which is why they are computed after it.
                if (!dragStarted) {
                    captureBounds();
                    computeDragBounds();
                    dragStarted = true;
                }
                // Pairing the bar's current position with this finger position lets each later
                // move keep the same grip point.
                dragOffsetX = pttBar.getX() - event.getRawX();
                dragOffsetY = pttBar.getY() - event.getRawY();


                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                String releaseMessage = decode(22, '\0', 208).intern();
                AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, releaseMessage, null);
                // Pending hold callbacks are dropped first so a late PressTimeoutRunnable cannot
                // fire after the finger is up.
                micLayout.reset();
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                // Only a press that reached the hold sound (suppressed) finishes a pending press
                // here; a quick tap or a drag falls through to the reset without posting
                // permissionRetry.
                if (suppressed) {
                    String stateMessage = decode(36, '\ud3a2', 69).intern();
                    AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, stateMessage, null);
                    if (!pendingPlay) {
                        String idleMessage = decode(42, '\0', 105).intern();
                        AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, idleMessage, null);
                        return;
                    } else {
                        pendingPlay = false;
                        sendButton.setEnabled(false);
                        new Handler().post(permissionRetry);
                    }
                }
                // Reset for next touch
                dragOffsetX = 0;
                dragOffsetY = 0;
                dragging = false;
                suppressed = false;
                break;
        }

    }

    /**
     * Records the bar's measured size for clamping; both values are zero until the bar has been
     * laid out.
     */
    private void captureBounds() {
        dragWidth = pttBar.getWidth();
        dragOffsetX = 0;
        dragHeight = pttBar.getHeight();
        dragOffsetY = 0;
    }

    private void computeDragBounds() {
        // The right limit is the parent's width; the bottom limit is the parent's height minus
        // bottomOffset, moved down by minTop. Example: parent 2000 px high, minTop 30 and
        // bottomOffset 330 give maxBottom 1700. parentView must be set through setmParent first.
        maxRight = 0 + parentView.getWidth();
        maxBottom = minTop + parentView.getHeight() - bottomOffset;
    }


    public final void bindModel(AudioModel model) {
        // Ends any press in progress through the handler matching the current mode before
        // switching the UI to the new model.
        if (floating) {
            handleTouch(null, MotionEvent.ACTION_CANCEL);
        } else {
            handleState(MotionEvent.ACTION_CANCEL);
        }
        updateForModel(model);
        // The play counter restarts at zero for the new model.
        playCounter.setProgress(0);
    }

    public final void updateForModel(AudioModel model) {

        // Skipped entirely once the Activity is finishing, and for non-Activity contexts.
        if ((context instanceof Activity) && (!((Activity) context).isFinishing())) {
            // The send button is disabled and dimmed here; refreshRecordingUi or enableSendButton
            // re-enable it.
            setPttSendButtonEnableState(false);
            waveView.clearAnimation();
            if (model != null) {
                // An autoplayable model shows the play icon, with the counter's max set to the
                // model's duration.
                if (model.autoPlayable) {
                    playCounter.setMax(model.duration);
                    ((GlideRequests) Glide.with(context)).load(R.drawable.ic_audio_play_icon).into(playIcon);
                    ViewUtils.showViews(true, playCounter, playIcon);
                }
            } else {
                // With no model, the counter and icon stay visible only while progress lies
                // strictly between 0 and max - 100. Example: with max 5000, progress 3000 keeps
                // them, while 4950 or 0 hides them.
                if (!(playCounter.getProgress() > 0 && playCounter.getProgress() < playCounter.getMax() - 100f))
                    ViewUtils.setViewsVisible(false, playCounter, playIcon);
            }
        }
    }

    public final void postUi() {
        // The lock only orders the post itself; the PostUiRunnable runs later on this thread's
        // Looper, outside the lock.
        synchronized (viewLock) {
            new Handler().post(new PostUiRunnable(this));
        }
    }

    public void setPttSendButtonEnableState(boolean enabled) {

        sendButton.setEnabled(enabled);
        // The microphone area is dimmed to half opacity while the button is disabled.
        micLayout.setAlpha(enabled ? 1 : 0.5f);
    }

    /**
     * Verilen resId ye gore media player surecini yoneten metod.
     *
     * @param resId IAudio kaynagi olan res id.
     * @return MediaPlayer nesnesi
     */
    private MediaPlayer createPlayer(int resId) {
        MediaPlayer mp = null;
        AssetFileDescriptor afd = null;
        try {
            mp = new MediaPlayer();
            // Raw resources are read through a descriptor plus start offset and length, because
            // each resource is a slice of a larger packaged file.
            afd = context.getResources().openRawResourceFd(resId);
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.setOnErrorListener(new PlayerErrorListener(resId));
            mp.setOnPreparedListener(new PlayerPreparedListener(resId));
            // The granted sound gets a GrantedCompletionListener and every other resource a
            // TakenCompletionListener, both holding this view.
            if (resId == R.raw.tb_granted) {
                mp.setOnCompletionListener(new GrantedCompletionListener(this, resId));
            } else {
                mp.setOnCompletionListener(new TakenCompletionListener(this, resId));
            }
            // prepareAsync returns at once; the player becomes usable only after preparation
            // finishes and the prepared listener is called.
            mp.prepareAsync();
            return mp;
        } catch (Exception ex) {
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, decode(14, '\uc3bf', 0).intern(),
                    decode(27, '\u32d9', 230).intern() + resId, ex);
            // Any failure is logged with the resource id and yields null instead of a player.
            return null;
        } finally {
            // The descriptor is closed on success and failure alike, and an error while closing it
            // is ignored.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    //can be ignored
                }
            }
        }
    }

    private void playSound(final int resId) {
        // A missing granted player blocks every sound, including the taken sound.
        if (grantedSound == null) {
            return;
        }

        String TAG = decode(14, '\uc3bf', 0).intern();
        // The granted resource always restarts the granted player.
        if (resId == R.raw.tb_granted) {
            AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(20, '\0', 257).intern() + resId, null);
            grantedSound.start();
        } else if (grantedSound.isPlaying()) {
            AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(26, '\0', 277).intern() + resId, null);
            sendButton.setEnabled(true);
        } else {
            AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(18, '\0', 303).intern() + resId, null);
            // Otherwise the taken sound plays.
            takenSound.start();
        }
    }

    /**
     * true verildiginde ses kapali ikonu gosterilir ve olay gonderilir.
     *
     * @param enabled durum
     */
    public final void setSoundEnabled(boolean enabled) {
        // The field keeps an inverted meaning: true shows sound off. Only turning sound off posts
        // an event; turning it on just swaps the icon and the content description.
        soundEnabled = enabled;
        if (enabled) {
            soundButton.setImageResource(R.drawable.ic_sound_off);
            setContentDescription(decode(23, '\0', 321).intern());
            EventBus.get(AudioEvent.class).post(AudioEventType.SOUND_OFF);
        } else {
            soundButton.setImageResource(R.drawable.ic_sound_on);
            setContentDescription(decode(25, '\0', 344).intern());
        }
    }

    public void setFloatingType(boolean floating) {
        this.floating = floating;
        if (floating) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pttBar.getLayoutParams();
            // Floating mode pins the bar to the parent's right edge; passing false does not remove
            // this rule.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pttBar.setLayoutParams(layoutParams);
        }
    }

    public void setmParent(final View inView) {
        // parentView feeds computeDragBounds and the layout listener added in setRecordKey and
        // removed in release, so it must be set before those calls.
        parentView = inView;

    }


    public final void setRecordKey(String _key) {
        if (parentView != null) {
            // The global layout listener is attached only if setmParent ran earlier.
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // The key always starts with the same table slice used as the log tag; an empty or null
        // key leaves just that prefix.
        if (TextUtils.isEmpty(_key)) {
            _key = decode(14, '\uc3bf', 0).intern();
        } else {
            _key = decode(14, '\uc3bf', 0).intern() + _key;
        }
        recordKey = _key;
        AppLogger.logWriter.log(0, BIPLogSeverity.INFO, decode(14, '\uc3bf', 0).intern(), decode(57, '\0', 369).intern() + recordKey, null);
        // The shared AudioRecordOperation comes from the AudioEvent bus; startRecording needs it,
        // so this must run first.
        audioRecordOperation = EventBus.get(AudioEvent.class).getAudioRecordOperation();
        PushToTalkView$1 recordCallback = new PushToTalkView$1(this);
        // The callbacks map is created on first use.
        if (audioRecordOperation.callbacks == null) {
            audioRecordOperation.callbacks = new HashMap<>();
        }
        // The callback is stored under recordKey; a repeated key replaces the earlier callback.
        audioRecordOperation.callbacks.put(recordKey, recordCallback);
    }

    public final void release() {
        // Frees the shared record operation and detaches the layout listener; call this once the
        // view is done.
        if (audioRecordOperation != null) {
            audioRecordOperation.release();
        }
        if (this.parentView != null) {
            this.parentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Kayit sayacini bir artirir; sinira ulasildiginda kaydi sonlandirir.
     *
     * @param pttView ana type view
     */
    private static void updateRecordProgress(PushToTalkView pttView) {
        // Advances by one per pulse. Example: with max 60, progress 60 becomes 61, which fails the
        // check, so the press is cancelled instead of stored.
        int progress = pttView.recordCounter.getProgress() + 1;
        if (progress <= pttView.recordCounter.getMax()) {
            pttView.recordCounter.setProgress(progress);
            return;
        }
        // The cancel goes through the same handler the current mode uses for touch events.
        if (!pttView.floating) {
            pttView.handleState(MotionEvent.ACTION_CANCEL);
            return;
        }
        pttView.handleTouch(null, MotionEvent.ACTION_CANCEL);
    }

    static void resetSendButtonPressed(PushToTalkView pttView) {
        if (pttView.context instanceof Activity && !((Activity) pttView.context).isFinishing()) {
            pttView.sendButton.setPressed(false);
        }
    }

    /**
     * Updates the Button's position based on x,y coordinates (if not dragging).
     *
     * @param pttView ana type view
     */
    public static void updateButtonPosition(final PushToTalkView pttView) {
        float[] newPos;

        // Repositions only when no drag is live, so a relayout does not move the bar away from the
        // finger.
        if (pttView.dragging == false) {

            // Calculate boundaries dynamically based on parent size
            pttView.captureBounds();
            pttView.computeDragBounds();
            pttView.dragStarted = true;

            newPos = new float[4];

            newPos[0] = pttView.pttBar.getX();
            newPos[1] = pttView.pttBar.getY();

            // Clamp inside left/right bounds
            if (newPos[0] < 0) {
                newPos[0] = 0;
            }
            if (newPos[0] + pttView.dragWidth > pttView.maxRight) {
                newPos[0] = pttView.maxRight - pttView.dragWidth;
            }

            // A saved drag position wins over the current Y when both markers are set and the
            // layout is not locked; otherwise Y is only lifted to minTop.
            if (pttView.lastY != -1 && pttView.lastTouchY != -1 && !pttView.layoutLocked) {
                newPos[1] = pttView.lastY;   // takip
            }
            else if (newPos[1] < pttView.minTop) {
                newPos[1] = pttView.minTop;
            }

            // Clamp inside bottom bound
            newPos[3] = newPos[1] + pttView.dragHeight;
            // Slot 3 holds the bottom edge. Example: maxBottom 1700, height 200 and top 1600 give
            // bottom 1800, clamped to 1700 with top 1500.
            if (newPos[3] > pttView.maxBottom) {
                newPos[3] = pttView.maxBottom;
                newPos[1] = newPos[3] - pttView.dragHeight;
            }

            pttView.pttBar.animate()
                    .x(newPos[0])
                    .setDuration(0)
                    .start();
            pttView.pttBar.animate()
                    .y(newPos[1])
                    .setDuration(0)
                    .start();
        }
    }


    public static boolean dispatchTouch(PushToTalkView pttView, MotionEvent event) {
        // Routes by mode and always returns true, so every event is reported as consumed.
        if (pttView.floating) {
            pttView.handleTouch(event, event.getAction());
        } else {
            pttView.handleState(event.getAction());
        }
        return true;
    }


    public static void vibrateAndPlay(PushToTalkView pttView) {
        // Records when the hold began, then vibrates for 200 ms through the system service looked
        // up by a table name.
        pttView.pressStartTime = System.currentTimeMillis();
        try {
            Vibrator vibrator = (Vibrator) pttView.context.getSystemService(decode(8, '\u1f6f', 603).intern());
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (Exception e) {
            String TAG = decode(14, '\uc3bf', 0).intern();
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decode(11, '\0', 611).intern(), e);
            // A vibration failure is logged and returns, so the granted sound is skipped too; a
            // sound failure below is logged on its own.
            return;
        }
        try {
            pttView.playSound(R.raw.tb_granted);
        } catch (Exception e) {
            String TAG = decode(14, '\uc3bf', 0).intern();
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decode(11, '\0', 611).intern(), e);
        }

    }


    public static void resumeGranted(PushToTalkView pttView) {
        // Plays the granted sound once per press; suppressed is set first, so ACTION_MOVE
        // afterwards stops both the hold check and drag detection.
        if (!pttView.dragging && !pttView.suppressed) {
            if (pttView.grantedSoundEnabled) {
                pttView.suppressed = true;
                pttView.playSound(R.raw.tb_granted);
            }
        }
    }


    public static void refreshRecordingUi(PushToTalkView pttView) {

        // Runs for any non-null context except a destroyed Activity.
        if (pttView.context != null && !(pttView.context instanceof Activity && ((Activity) pttView.context).isDestroyed())) {

            // Re-enables and undims the send button, drops the pressed look and the wave
            // animation, and hides the counter and icon.
            pttView.setPttSendButtonEnableState(true);
            if (pttView.context instanceof Activity && !((Activity) pttView.context).isFinishing()) {
                pttView.sendButton.setPressed(false);
            }
            pttView.waveView.clearAnimation();
            ViewUtils.setViewsVisible(false, pttView.playCounter, pttView.playIcon);
        }
    }


    public static boolean logTriple(int resId, int what, int extra) {
        String TAG = decode(14, '\uc3bf', 0).intern();
        // Logs what, extra and resId, and always returns false.
        AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(23, '\0', 568).intern() + what + decode(7, '\0', 591).intern() + extra + decode(5, '\u05d4', 598).intern() + resId, null);
        return false;
    }


    public static void logSingle(int resId) {
        String TAG = decode(14, '\uc3bf', 0).intern();
        AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(20, '\ue3d7', 548).intern() + resId, null);
    }

    public static void startRecording(PushToTalkView pttView, int resId) {

        String TAG = decode(14, '\uc3bf', 0).intern();
        // resId only appears in the log lines of this method.
        AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(20, '\ubc91', 447).intern() + resId, null);
        try {
            // The lock keeps two callers from starting the record operation at once; recording
            // true returns without touching the UI.
            synchronized (pttView.lock) {
                if (pttView.recording) {
                    return;
                }

                // A refused start puts the UI back in its idle state through refreshRecordingUi.
                if (!pttView.audioRecordOperation.startRecording(pttView.recordKey)) {
                    AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(23, '\0', 467).intern() + resId, null);
                    refreshRecordingUi(pttView);
                    return;
                }
                AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(21, '\u3d42', 490).intern() + resId, null);
                if ((pttView.context instanceof Activity) && (!((Activity) pttView.context).isFinishing())) {
                    pttView.sendButton.setPressed(true);
                }
                Animation waveAnim = AnimationUtils.loadAnimation(pttView.context, R.anim.voip_pulse);
                pttView.waveView.startAnimation(waveAnim);

                // The record counter restarts at zero before the pulse begins.
                pttView.recordCounter.setProgress(0);


                ((GlideRequests) Glide.with(pttView.context)).load(R.drawable.ic_audio_record_icon).into(pttView.playIcon);

                ViewUtils.showViews(true, pttView.recordCounter, pttView.playIcon);

                //blink while record the audio!
                Animation blinkAnim = AnimationUtils.loadAnimation(pttView.context, R.anim.ptt_blink);
                pttView.playIcon.startAnimation(blinkAnim);
                // A 1 ms delay runs the first tick almost at once, so the counter shows 1 right
                // after start and then steps every second.
                pttView.mainHandler.postDelayed(pttView.pulseRunnable, 1);
            }
        } catch (Exception e) {
            // Any exception inside is logged with resId and the method returns normally.
            AppLogger.logWriter.log(0, BIPLogSeverity.ERROR, TAG, decode(37, '\udebc', 511).intern() + resId, e);
        }

    }

    public static void enableSendButton(PushToTalkView pttView, int resId) {
        String TAG = decode(14, '\uc3bf', 0).intern();
        AppLogger.logWriter.log(0, BIPLogSeverity.DEBUG, TAG, decode(21, '\0', 426).intern() + resId, null);
        // Enables the send button that handleState, handleTouch or updateForModel disabled.
        pttView.sendButton.setEnabled(true);
    }

    /**
     * Sifrelenmis metin tablosundan verilen konum ve uzunluktaki metni cozer.
     */
    private static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is table[offset + i] XOR (i × stringKey) XOR key, cut to 16 bits.
            // At i = 0 the middle term is zero, so the first char depends only on the table and
            // key. offset + length must not exceed 622.
            chars[i] = (char) (encodedStrings[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

}
