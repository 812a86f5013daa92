/*
 * Shows a small draggable bubble over other apps while a call is in progress, and removes it when
 * the service stops. onCreate checks that a call exists, then inflates the bubble, adds it as an
 * overlay window and stores its child views in fields. Those fields are shared by the call-state
 * listener, the VideoCallEvent handler, onStartCommand and the static updateCallView, which switch
 * icon colours, video surfaces and the avatar. A tap on the bubble opens InCallActivity and stops
 * the service, while a drag moves the window. onDestroy removes the window and the core listener
 * that onCreate added.
 */
package com.sysabex.bip;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.InCallActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.biputil.ui.base.components.BipImageView;

import java.util.Calendar;

import com.sysabex.bip.logger.AppLogger;
import common.AvatarPlaceholders;
import common.CallViewUpdateTask;
import unnamed.CoreManager;
import org.greenrobot.eventbus.EventBus;
import common.EventHandler;
import common.FloatingCallClickListener;
import unnamed.ImageLoader;
import common.IndicatorView;
import o.ThemeColorResolver;
import com.sysabex.bip.theme.ThemeUtils;
import common.VideoCallEvent;
import o.ViewUtils2;
import common.XteaCipher;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.LinphoneCoreListenerBase;

public class BackToImCallInfoService extends Service {

    /**
     * Assigned only on the overlay path of onCreate; onDestroy uses it only when floatingView is
     * non-null, which means this was already set.
     */
    private WindowManager windowManager;
    /**
     * The inflated bubble. It stays null if onCreate stops early or addView fails, and onDestroy
     * checks for that before removing it.
     */
    private View floatingView;
    private BipImageView callIconView;

    private static int  lastCounter  = 0;
    private static int  sessionCounter  = 1;
    /**
     * These views are looked up from floatingView after addView succeeds. Before that they are
     * null, so the code that uses them checks for null first.
     */
    private TextureView otherSideTextureView;
    private TextureView ourSideTextureView;
    private View gradientAvatarView;
    private View roundedBorderView;
    private IndicatorView indicator;
    private View streamGoneView;

    /**
     * Keeps the bubble's colour in step with the call: paused, pausing and paused-by-remote show
     * orange, and every other state shows green.
     */
    private LinphoneCoreListenerBase callStateListener = new LinphoneCoreListenerBase() {
        @Override
        public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
            //update icon
            if (state == Call.State.Paused || state == Call.State.Pausing || state == Call.State.PausedByRemote) {
                // The listener is added in onCreate before the views are looked up, so a state
                // change in that gap finds callIconView still null and is ignored.
                if (callIconView != null) {
                    callIconView.setImageResource(R.drawable.orange_phone_icon);
                    indicator.setIndicatorColor(ThemeColorResolver.resolveColor(R.attr.staticColorOrange));
                }
            } else if (callIconView != null) {
                callIconView.setImageResource(R.drawable.green_phone_icon);
                indicator.setIndicatorColor(ThemeColorResolver.resolveColor(R.attr.staticColorLightGreen));
            }
        }
    };

    @Override
    public IBinder onBind ( Intent intent ) {
        int counter = lastCounter + 21;
        sessionCounter = counter % 128;
        if (counter % 2 == 0) {
            int crash = 11 / 0;
        }
        lastCounter = (sessionCounter + 7) % 128;
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public int onStartCommand ( Intent intent , int flags , int startId ) {
        lastCounter = (sessionCounter + 79) % 128;
        // Actions are compared case-insensitively. A null intent or a missing action leaves the
        // views unchanged.
        if(intent != null && intent .getAction() != null) {
            lastCounter = (sessionCounter + 89) % 128;
            if (intent.getAction().equalsIgnoreCase(decryptString(new int[]{},
                    getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() + 27).intern())) {
                // First action: remote video has stopped, so the remote surface is hidden and a
                // placeholder view, painted black, is shown in its place.
                ViewUtils2.setVisible(false, otherSideTextureView);
                ViewUtils2.setVisible(true, streamGoneView);
                ThemeUtils.applyColor(ThemeColorResolver.getCurrentTheme(), streamGoneView, R.attr.staticColorBlack);

            } else if (intent.getAction().equalsIgnoreCase(decryptString(new int[]{}, getPackageName().length() + 20).intern())) {
                // Second action reverses the first: the remote surface comes back and the
                // placeholder is hidden.
                ViewUtils2.setVisible(true, otherSideTextureView);
                ViewUtils2.setVisible(false, streamGoneView);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy ( ) {

        lastCounter = (sessionCounter + 91) % 128;
        super.onDestroy();
        // Unregisters the EventBus subscription made on the in-call path of onCreate.
        EventBus.getDefault().unregister(this);

        if (floatingView != null) {
            lastCounter = (sessionCounter + 83) % 128;
            if(lastCounter%2 == 0) {
                // Removes the overlay window so it does not outlive the service.
                windowManager.removeView(floatingView);
            } else {
                windowManager.removeView(floatingView);
                int length = ((Object[]) null).length;
            }
        }
        Core linphoneCore = CoreManager.getCoreOrNull();
        if (linphoneCore != null) {
            lastCounter = (sessionCounter + 29) % 128;

            if(lastCounter%2 == 0) {
                // Detaching the listener stops core callbacks from reaching views of a destroyed
                // service.
                linphoneCore.removeListener(callStateListener);
            } else {
                linphoneCore.removeListener(callStateListener);
                int length = ((Object[]) null).length;
            }
        }
    }

    @EventHandler
    public void onEvent(VideoCallEvent event) {

        // Runs when a VideoCallEvent is posted. It gives the core both surfaces, remote video for
        // otherSideTextureView and the local camera preview for ourSideTextureView. Both views
        // exist only after onCreate has found them in the layout.
        if (otherSideTextureView   != null  &&  ourSideTextureView != null)  {
            sessionCounter = (lastCounter + 77) % 128;
            if(sessionCounter%2 == 0) {
                CoreManager.getCore().setNativeVideoWindowId(otherSideTextureView);
                CoreManager.getCore().setNativePreviewWindowId(ourSideTextureView);
                int length = ((Object[]) null).length;
            } else {
                CoreManager.getCore().setNativeVideoWindowId(otherSideTextureView);
                CoreManager.getCore().setNativePreviewWindowId(ourSideTextureView);
            }
            lastCounter = (sessionCounter + 115) % 128;
        }
        lastCounter = (sessionCounter + 41) % 128;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate ( ) {
        super.onCreate();
        Core core = CoreManager.getCoreOrNull();
        boolean isInCall;
        Call call = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();

        // The service treats the device as idle if the core reports zero calls or if the
        // application has no current call. A null core with a non-null call still counts as in a
        // call.
        if ((core != null && core.getCallsNb() == 0) || call == null) {
            String tag = decryptString(new int[]{}, getApplicationInfo().targetSdkVersion - 5).intern();
            String message = decryptString(new int[]{},
                    getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).length() + 25).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);
            isInCall = false;
        }else {
            String tag = decryptString(new int[]{}, getPackageName().length() + 7).intern();
            String message = decryptString(new int[]{},
                    getResources().getString(R.string.image_editor_text_item).substring(0, 22).length() + 5).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);
            isInCall = true;
        }

        if (isInCall) {
            if (Build.VERSION.SDK_INT >= 23) {
                sessionCounter = (lastCounter + 61) % 128;
                lastCounter = (sessionCounter + 103) % 128;
                // From API 23, drawing over other apps needs the overlay permission the user
                // grants. Without it the window could not be added, so the service stops early.
                if (!Settings.canDrawOverlays(this)) {
                    lastCounter = (sessionCounter + 7) % 128;
                    stopSelf();
                    lastCounter = (sessionCounter + 123) % 128;
                    return;
                }
            }
            // Subscriptions are made before the window is shown, so video and state updates can
            // reach the views as soon as they exist.
            EventBus.getDefault().register(this);
            Core linphoneCore = CoreManager.getCoreOrNull();
            if (linphoneCore != null) {
                linphoneCore.addListener(callStateListener);
            }
            int LAYOUT_FLAG;
            // Inflated with a null parent because the view becomes the root of its own window.
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_call_collapsed, null);
            // API 26 and later need TYPE_APPLICATION_OVERLAY; older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lastCounter = (sessionCounter + 67) % 128;
                LAYOUT_FLAG =  WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {

                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // The window is sized to its content. It is not focusable, so input goes to the app
            // underneath, and it is translucent so transparent parts of the layout blend in.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            // TOP|LEFT gravity makes x and y offsets from the top-left corner, so the bubble
            // starts 20 px from the left and 120 px from the top. The touch handler later edits
            // these same params.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 20;
            params.y = 120;
            windowManager = (WindowManager) getSystemService(decryptString(new int[]{}, getApplicationInfo().targetSdkVersion - 22).intern());
            try {
                // addView can throw, for example when the overlay window type is not allowed. The
                // catch logs the error, clears floatingView so onDestroy skips removal, and stops
                // the service.
                windowManager.addView(floatingView, params);
            }catch(Exception ex){
                String tag = decryptString(new int[]{},
                        getResources().getString(R.string.image_editor_image_item).substring(0, 23).length()).intern();
                String message = decryptString(new int[]{}, getPackageName().length() + 25).intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);
                String errorTag = decryptString(new int[]{}, getApplicationInfo().targetSdkVersion - 5).intern();
                String errorMessage = decryptString(new int[]{},
                        getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).length() + 6).intern();
                AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, ex);
                floatingView = null;
                stopSelf();
                return;
            }
            // Views are looked up only after addView succeeds. They are stored in fields for the
            // listener, the event handler and updateCallView.
            indicator=  floatingView.findViewById(R.id.indicator);
            indicator.setIndicatorColor(ThemeColorResolver.resolveColor(R.attr.staticColorLightGreen));
            CircleFrameImageView avatarView = floatingView.findViewById(R.id.avatarIV);
            callIconView =  floatingView.findViewById(R.id.callIcon);
            otherSideTextureView = floatingView.findViewById(R.id.otherSideCaptureTextureView);
            ourSideTextureView = floatingView.findViewById(R.id.ourSideCaptureTextureView);
            gradientAvatarView=floatingView.findViewById(R.id.gradientAvatarView);
            roundedBorderView=floatingView.findViewById(R.id.roundedBorderView);
            streamGoneView = floatingView.findViewById(R.id.streamGoneView);
            Call currentCall;
            currentCall=((BipApplication) BipApplication.getAppContext()).getCurrentCall();
            // Sets the starting colour with the same rule the listener uses, because the listener
            // reacts only to later state changes.
            if (currentCall.getState() == Call.State.Paused || currentCall.getState() == Call.State.Pausing || currentCall.getState() == Call.State.PausedByRemote) {
                callIconView.setImageResource(R.drawable.orange_phone_icon);
                indicator.setIndicatorColor(ThemeColorResolver.resolveColor(R.attr.staticColorOrange));
            } else  {
                callIconView.setImageResource(R.drawable.green_phone_icon);
                indicator.setIndicatorColor(ThemeColorResolver.resolveColor(R.attr.staticColorLightGreen));
            }

            // After 500 ms, a CallViewUpdateTask built from this service and the avatar view runs
            // on a Handler for the thread that called onCreate.
            new Handler().postDelayed(new CallViewUpdateTask(BackToImCallInfoService.this,avatarView), 500);

            View root = floatingView.findViewById(R.id.root);
            // Clicks go to FloatingCallClickListener. Down and up events are consumed by the touch
            // listener below, which handles taps and drags itself.
            root.setOnClickListener(new FloatingCallClickListener(this));

            // Moves the window while the finger drags and treats a short press-and-release as a
            // tap that opens the call screen.
            root.setOnTouchListener(new View.OnTouchListener() {

                private static int sequenceCounter = 1;
                private static int sequence;
                private static long xorKey = -6286533187466038204L;

                // Window position and raw pointer position saved at ACTION_DOWN. Later events
                // measure movement from these values.
                private int startX;
                private int startY;
                private float startRawX;
                private float startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int counter = sequenceCounter + 105;
                    sequence = counter % 128;
                    int action = event.getAction();
                    if (counter % 2 != 0) {
                        int crash = 23 / 0;
                    }

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            startX = params.x;
                            startY = params.y;
                            startRawX = event.getRawX();
                            startRawY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            // a release close to the press position counts as a tap
                            if (Math.abs(event.getRawX() - startRawX) < 10) {
                                sequence = (sequenceCounter + 43) % 128;
                                // Both axes must move less than 10 px. For example, a press at
                                // (300, 500) released at (306, 503) is a tap, while a release at
                                // (315, 503) ends a drag and opens nothing.
                                if (Math.abs(event.getRawY() - startRawY) < 10) {
                                    String tag=decodeChars(new char[]{}).intern();
                                    String message=decodeChars(new char[]{}).intern();
                                    AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                                    // started from a service context, not from an activity.
                                    Intent intent = new Intent(BackToImCallInfoService.this, InCallActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // FLAG_ONE_SHOT lets this PendingIntent be sent once; it is
                                    // sent straight away rather than scheduled.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(BackToImCallInfoService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                                    AlarmManager alarmManager = (AlarmManager) getSystemService(decodeChars(new char[]{}).intern());
                                    Calendar.getInstance().getTimeInMillis();
                                    // The activity is launched only if the alarm service lookup
                                    // returns non-null, but the service stops after every tap.
                                    if (alarmManager != null) {
                                        sequence = (sequenceCounter + 89) % 128;

                                        try {
                                            pendingIntent.send();
                                        } catch (PendingIntent.CanceledException ex) {
                                            String errorTag=decodeChars(new char[]{}).intern();
                                            String errorMessage=decodeChars(new char[]{}).intern();
                                            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, errorTag, errorMessage, ex);
                                        }
                                    }
                                    stopSelf();
                                }
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // New position = position at press + raw pointer travel. Starting at x
                            // = 20 with the press at rawX 300, a move to rawX 350 gives x = 70.
                            params.x = startX + (int) (event.getRawX() - startRawX);
                            params.y = startY + (int) (event.getRawY() - startRawY);
                            try {
                                // If updateViewLayout throws, for example because the window is no
                                // longer attached, the error is logged and later move events still
                                // try again.
                                windowManager.updateViewLayout(floatingView, params);
                            } catch (Exception ex) {
                                final String tag=decodeChars(new char[]{}).intern();
                                final String message=decodeChars(new char[]{}).intern();
                                AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, ex);
                            }
                            return true;

                        default:
                            // Other actions are not consumed.
                            return false;
                    }
                }

                // The first char is a multiplier. Each later char at index i is XORed with i *
                // first and then with xorKey, and the result is cut to 16 bits. The output is one
                // char shorter than the input.
                private static String decodeChars(char[] requestBody) {
                    char top = requestBody[0];
                    char[] payload = new char[requestBody.length - 1];

                    for (int i = 1; i < requestBody.length; i++) {
                        sequenceCounter = (sequence + 87) % 128;
                        // Java precedence makes this requestBody[i] ^ (i * top).
                        long mixed = requestBody[i] ^ i * top;
                        payload[i - 1] = (char) (int) (mixed ^ xorKey);
                        sequenceCounter = (sequence + 21) % 128;
                    }

                    return new String(payload);
                }
            });
            return;
        }
        sessionCounter = (lastCounter + 67) % 128;
        stopSelf();
    }

    /**
     *
     * @param service BackToImCall service
     * @param avatarView avatar
     */
    public static void updateCallView ( BackToImCallInfoService service, CircleFrameImageView avatarView ) {
        // Fills in the bubble from the current call info. Nothing happens while
        // CallManager.currentCallInfo is null or there is no current call.
        sessionCounter = (lastCounter + 27) % 128;
        if (CallManager.currentCallInfo != null)
        {
            int counter = lastCounter + 37;
            sessionCounter = counter % 128;
            Call currentCall;
            if (counter % 2 != 0)
            {
                currentCall = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();
                if (currentCall == null)
                {
                    return;
                }
            } else
            {
            currentCall = ((BipApplication) BipApplication.getAppContext()).getCurrentCall();
            ((Object) null).hashCode();
            if (currentCall == null)
            {
                return;
            }
            }
            // For a video call, the two texture views are shown instead of the avatar and no image
            // is loaded.
            if (currentCall.getCurrentParams().videoEnabled()) {
                lastCounter = (sessionCounter + 75) % 128;
                ViewUtils2.setVisible(false, avatarView);
                ViewUtils2.setVisible(true, service.otherSideTextureView, service.ourSideTextureView);
                return;
            }
            // For a voice call, the border and gradient around the avatar are shown and the caller
            // image loads asynchronously. CallInfoImageLoaderListener applies the image when it is
            // ready.
            ViewUtils2.setVisible(true, service.roundedBorderView, service.gradientAvatarView);
            CallInfoImageLoaderListener listener = new CallInfoImageLoaderListener(avatarView);
            ImageLoader.Request request = new ImageLoader.Request(BipApplication.getAppContext(), CallManager.currentCallInfo.avatarPath);
            // The default placeholder is shown until the image arrives. cropToCircle fits the
            // image to the round avatar frame.
            request.placeholder = AvatarPlaceholders.defaultAvatar();
            request.cropToCircle = true;
            request.callback = listener;
            ImageLoader.load ( request );
        }

    }

    /**
     *
     * @param service BackToImCall service
     */
    public static void endCallService ( BackToImCallInfoService service ) {
        // Logs the event, stops the service, then passes the core's current call and its state to
        // CallManager.updateCallState when a core exists.
        sessionCounter = (lastCounter + 37) % 128;
        String tag = decryptString(new int[]{}, service.getApplicationInfo().targetSdkVersion - 5).intern();
        String message = decryptString(new int[]{}, service.getPackageName().codePointAt(9) - 67).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, tag, message, null);

        service.stopSelf();
        Core linphoneCore = CoreManager.getCoreOrNull();

        if (linphoneCore != null) {
            lastCounter = (sessionCounter + 61) % 128;
            CallManager.getInstance().updateCallState(BipApplication.getAppContext(), linphoneCore.getCurrentCall(), linphoneCore.getCurrentCall().getState());
        }
    }

    /**
     * Key shared by every decryptString call. Each call hands a clone to XteaCipher.process
     * instead of the shared array.
     */
    private static int[] decryptKey = {};
    /**
     * Decodes an encrypted string whose chars are packed two per int,
     * using decryptKey.
     *
     * @param input encrypted chars, two per int
     * @param length number of chars of the result
     * @return String result of decryption
     */
    private static String decryptString(int[] input, int length) {

        int counter = sessionCounter + 105;
        lastCounter = counter % 128;
        char[] buffer;
        char[] target;
        int[] sourceKey;

        if (counter % 2 != 0) {
            buffer = new char[4];
            target= new char[input.length >>>1];
            sourceKey = decryptKey.clone();
        } else {
            buffer = new char[4];
            target = new char[input.length << 1];
            sourceKey  =  decryptKey.clone();
        }
        // Each step reads two ints and writes four chars: the high and low 16 bits of input[i],
        // then of input[i + 1]. With four ints, i = 0 fills target[0..3] and i = 2 fills
        // target[4..7]. The input length must be even, or input[i + 1] runs past the end.
        for (int i = 0; i < input.length; i += 2) {
            sessionCounter = (lastCounter + 55) % 128;
            buffer[0] = (char) (input[i] >> 16);
            buffer[1] = (char) input[i];
            buffer[2] = (char) (input[i + 1] >> 16);
            buffer[3] = (char) input[i + 1];
            // Transforms the four chars in place using the key copy, with the third argument set
            // to false.
            XteaCipher.process(buffer, sourceKey, false);
            target[i << 1] = buffer[0];
            target[(i << 1) + 1] = buffer[1];
            target[(i << 1) + 2] = buffer[2];
            target[(i << 1) + 3] = buffer[3];
        }
        // Only the first length chars are kept, which drops trailing chars of the last four-char
        // block. If length exceeds target.length, the String constructor throws.
        String result = new String(target, 0, length);
        sessionCounter = (lastCounter + 89) % 128;
        return result;
    }

}
