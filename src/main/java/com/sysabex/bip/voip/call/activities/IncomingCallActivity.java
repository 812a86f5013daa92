/*
 * Shows the screen for a call that arrives through the Linphone Core and decides, each time the
 * screen resumes, whether a ringing call still exists. onResume registers a core listener and
 * looks for a call in the IncomingReceived state; if none is found it defers to CallManager, opens
 * a call-ended screen, or returns to the main screen and stops the call service. onPause and
 * onDestroy unregister the same listener, so onResume must run before them for the calls to
 * balance. Hardware keys can end the call, the back key is swallowed, and restartTimeout arms a
 * delayed TimeoutTask that onDestroy cancels. Every log line passes strings produced at run time
 * by decodeString.
 */
package com.sysabex.bip.voip.call.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.voip.call.AudioIncomingCallFragment;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.IncomingCallFragment;
import com.sysabex.biputil.BIPLogSeverity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sysabex.bip.logger.AppLogger;
import common.ScreenUtils;
import common.VideoHelper;
import common.ServiceUtils;
import common.TimingConstants;
import common.AudioRouteController;
import common.TimeoutTask;
import unnamed.CoreManager;

import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.LinphoneCoreListenerBase;

/**
 * Each ternary that tests counterA or counterB parity below resolves to the same plain condition
 * on both sides, so that parity never changes which call path is taken there.
 */
public class IncomingCallActivity extends BasePhoneActivity {

    // State for the opaque branch checks below
    static int counterA = 1;
    static int counterB = 0;
    /**
     * Character table read by decodeString at index off + p, so each call needs off plus its
     * length to stay inside this array.
     */
    private static char[] decodeKey = "".toCharArray();
    /**
     * Mixed into every decoded character in decodeString, multiplied by the character's position.
     */
    private static long decodeSeed = -1126408552024895532L;
    /**
     * Cached by getFragment and reused when the current call or its remote parameters are missing.
     */
    Fragment fragment;
    /**
     * Set by onResume to the first call found ringing and not cleared by any code here, so once it
     * is set, later resumes skip the fallback branch.
     */
    Call incomingCall;
    /**
     * Stays null until restartTimeout first runs, which is why onDestroy checks it before
     * cancelling.
     */
    private Handler handler;
    /**
     * Anonymous subclass with no overrides; it is added to the core in onResume and removed in
     * onPause and onDestroy.
     */
    private LinphoneCoreListenerBase coreListener;
    /**
     * Posted by restartTimeout and removed in onDestroy; one instance is reused so removeCallbacks
     * can match it.
     */
    private final Runnable timeoutRunnable = new TimeoutTask(this);

    /**
     * Refreshed from BipApplication both in onCreate and on every getFragment call.
     */
    Call currentCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three decodeString arguments come from package name code points, targetSdkVersion
        // and resource string lengths, so the logged text depends on those values at run time.
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                decodeString(
                        (char) (getPackageName().codePointAt(6) - 114),
                        (getApplicationInfo().targetSdkVersion - 8),
                        (getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() - 3)
                ).intern(),
                decodeString(
                        (char) (getPackageName().codePointAt(13) - 98),
                        (getPackageName().codePointAt(14) - 97),
                        (getApplicationInfo().targetSdkVersion - 8)
                ).intern(),
                null
        );
        ScreenUtils.prepareWindow(getWindow());
        // Reads the call held by BipApplication when the screen is created; getFragment reads it
        // again later.
        currentCall = ((BipApplication) getApplication()).getCurrentCall();

        // Created once per activity instance so that the same object can be added and later
        // removed from the core.
        coreListener = new LinphoneCoreListenerBase() {
        };
        counterA = (counterB + 73) % 128;
    }

    @Override
    public void onResume() {

        // Decoded once and reused as the third write argument for every log line in this method.
        String tag = decodeString(
                (char) (getResources().getString(R.string.social_inappropriate_media).substring(8, 12).length() - 4),
                (getResources().getString(R.string.refresh).substring(0, 7).length() + 13),
                (getPackageName().length() - 16)
        ).intern();
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                tag,
                decodeString(
                        (char) (getPackageName().codePointAt(7) + 63140),
                        (getResources().getString(R.string.GLS_A).substring(1, 4).length() + 5),
                        (getApplicationInfo().targetSdkVersion + 0)
                ).intern(),
                null
        );
        super.onResume();
        // With no core, the listener is not added and incomingCall keeps its earlier value.
        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(coreListener);
            // Copies the core's call array into a list before walking it, stopping at the first
            // call whose state is IncomingReceived.
            List<Call> calls = new ArrayList<>(Arrays.asList(CoreManager.getInstance().linphoneCore.getCalls()));

            for (Call call : calls) {
                counterA = (counterB + 35) % 128;
                // For an even counterA the check is the state test itself; for an odd one the
                // state test is mapped to 82 or 12 and compared to 82, which is true exactly when
                // the state is IncomingReceived.
                if (counterA % 2 == 0 ? Call.State.IncomingReceived == call.getState() : (Call.State.IncomingReceived == call.getState() ? 82 : 12) == 82) {
                    incomingCall = call;
                    break;
                }
            }
        }

        // Runs when no ringing call was found here or on an earlier resume.
        if (!(incomingCall != null)) {
            counterB = (counterA + 25) % 128;
            AppLogger.logWriter.write(
                    0,
                    BIPLogSeverity.INFO,
                    tag,
                    decodeString(
                            (char) (getPackageName().codePointAt(2) - 109),
                            (getApplicationInfo().targetSdkVersion + 11),
                            (getResources().getString(R.string.GLS_ML).substring(0, 10).length() + 26)
                    ).intern(),
                    null
            );
            AppLogger.logWriter.write(
                    0,
                    BIPLogSeverity.INFO,
                    tag,
                    decodeString(
                            (char) (getPackageName().codePointAt(13) - 98),
                            (getResources().getString(R.string.draw_text).substring(0, 9).codePointAt(7) - 85),
                            (getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length() + 70)
                    ).intern(),
                    null
            );
            // When another call is already active, its state is handed to CallManager with false
            // instead of leaving this screen.
            if (CallManager.isInCall()) {
                AppLogger.logWriter.write(
                        0,
                        BIPLogSeverity.INFO,
                        tag,
                        decodeString(
                                (char) (getPackageName().codePointAt(1) - 111),
                                (getResources().getString(R.string.GLS_B).substring(1, 4).codePointAt(1) - 4),
                                (getApplicationInfo().targetSdkVersion + 82)
                        ).intern(),
                        null
                );
                // Like the check in the loop, both arms reduce to core != null.
                if (counterA % 2 != 0 ? core != null : (core != null ? 96 : 87) == 96) {
                    CallManager.getInstance().handleCallStateChanged(this, core.getCurrentCall(), core.getCurrentCall().getState(), false);
                }
            } else {
                AppLogger.logWriter.write(
                        0,
                        BIPLogSeverity.INFO,
                        tag,
                        decodeString(
                                (char) (getResources().getString(R.string.TICKER_LS_P).substring(1, 4).length() - 3),
                                (getResources().getString(R.string.TICKER_GLS_B).substring(1, 4).length() + 26),
                                (getResources().getString(R.string.social).substring(0, 6).length() + 136)
                        ).intern(),
                        null
                );
                // With Bluetooth audio on, the call-ended screen is opened instead of the main
                // screen.
                if (AudioRouteController.isBluetoothOn()) {
                    AppLogger.logWriter.write(
                            0,
                            BIPLogSeverity.INFO,
                            tag,
                            decodeString(
                                    (char) (getPackageName().length() + 52599),
                                    (getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4).codePointAt(2) - 73),
                                    (getApplicationInfo().targetSdkVersion + 143)
                            ).intern(),
                            null
                    );
                    // The extra's key is decoded at run time and its value is always true; this
                    // activity does not finish itself on this path.
                    Intent intent = new Intent(this, CallEndedShowReasonActivity.class);
                    intent.putExtra(
                            decodeString(
                                    (char) (getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() - 3),
                                    (getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).codePointAt(2) - 70),
                                    (getResources().getString(R.string.exit_application).substring(5, 6).codePointAt(0) + 116)
                            ).intern(), true
                    );
                    // NEW_TASK and CLEAR_TOP are added separately; together they start or reuse
                    // CallEndedShowReasonActivity and clear activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    counterB = (counterA + 45) % 128;
                } else {
                    AppLogger.logWriter.write(
                            0,
                            BIPLogSeverity.INFO,
                            tag,
                            decodeString(
                                    (char) (getResources().getString(R.string.channel_add_new).substring(0, 1).length() - 1),
                                    (getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 23),
                                    (getResources().getString(R.string.LS_ML).substring(0, 4).length() + 254)
                            ).intern(),
                            null
                    );
                    // goToMainScreen also stops the call service, so on this path the service is
                    // stopped twice in a row.
                    ServiceUtils.stopCallService(this);
                    goToMainScreen();
                }
            }
        }
    }

    /**
     * Used by onResume and checkIncomingCall to leave the call UI.
     */
    private void goToMainScreen() {
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                decodeString(
                        (char) (getApplicationInfo().targetSdkVersion - 28),
                        (getApplicationInfo().targetSdkVersion - 8),
                        (getPackageName().length() - 16)
                ).intern(),
                decodeString(
                        (char) (getResources().getString(R.string.settings_sound_alternative).substring(0, 21).codePointAt(3) - 115),
                        (getApplicationInfo().targetSdkVersion + 0),
                        (getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1).codePointAt(0) + 206)
                ).intern(),
                null
        );

        Intent intent = new Intent();
        intent.setClass(this, BiPActivity.class);
        // SINGLE_TOP with CLEAR_TOP delivers the intent to an existing BiPActivity at the top
        // instead of creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The service is stopped after the main screen is requested, not before.
        ServiceUtils.stopCallService(this);
        counterB = (counterA + 77) % 128;
    }

    /**
     * Each branch below ends with exactly one super.onPause call; the activity finishes only when
     * the current call is StreamsRunning or Connected.
     */
    @Override
    public void onPause() {

        counterB = (counterA + 23) % 128;
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                decodeString(
                        (char) (getPackageName().codePointAt(3) - 46),
                        (getPackageName().codePointAt(11) - 88),
                        (getResources().getString(R.string.draw_emoji).substring(0, 10).length() - 10)
                ).intern(),
                decodeString(
                        (char) (getPackageName().length() + 41561),
                        (getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length() + 2),
                        (getApplicationInfo().targetSdkVersion + 284)
                ).intern(),
                null
        );
        Core core = CoreManager.getCore();
        // Both arms reduce to core != null; with no core the listener is not removed here and
        // onDestroy removes it later.
        if (counterB % 2 == 0 ? core != null : (core != null ? 43 : 87) == 43) {
            counterA = (counterB + 3) % 128;
            core.removeListener(coreListener);
            // With no call in progress the screen is left in place and only the base pause runs.
            if (!core.inCall()) {
                super.onPause();
            } else {
                AppLogger.logWriter.write(
                        0,
                        BIPLogSeverity.INFO,
                        decodeString(
                                (char) (getResources().getString(R.string.launch).substring(1, 2).length() - 1),
                                (getApplicationInfo().targetSdkVersion - 8),
                                (getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() - 3)
                        ).intern(),
                        decodeString(
                                (char) (getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).length() + 52719),
                                (getResources().getString(R.string.settings_sound_alternative).substring(0, 21).codePointAt(18) - 33),
                                (getPackageName().codePointAt(9) + 218)
                        ).intern(),
                        null
                );
                if (core.getCurrentCall() != null) {
                    AppLogger.logWriter.write(
                            0,
                            BIPLogSeverity.INFO,
                            decodeString(
                                    (char) (getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() - 3),
                                    (getResources().getString(R.string.TICKER_LS_T).substring(0, 10).codePointAt(7) - 30),
                                    (getResources().getString(R.string.TICKER_LS_T).substring(0, 10).codePointAt(0) - 37)
                            ).intern(),
                            decodeString(
                                    (char) (getApplicationInfo().targetSdkVersion + 20441),
                                    (getPackageName().length() + 17),
                                    (getPackageName().length() + 320)
                            ).intern(),
                            null
                    );
                    // Example: a call still in IncomingReceived keeps this activity alive, while a
                    // call that has reached Connected finishes it before super.onPause.
                    if (core.getCurrentCall().getState() != Call.State.StreamsRunning
                            && core.getCurrentCall().getState() != Call.State.Connected) {
                        super.onPause();
                    } else {
                        // finish is requested before super.onPause, and counterA is updated in
                        // between.
                        finish();
                        counterA = (counterB + 41) % 128;
                        super.onPause();
                    }
                } else {
                    super.onPause();
                }
            }
        } else {
            super.onPause();
        }
    }

    /**
     * Overrides the base activity's hook for choosing the call fragment.
     */
    @Override
    public final Fragment getFragment() {
        currentCall = ((BipApplication) getApplication()).getCurrentCall();
        if (currentCall != null) {
            counterB = (counterA + 9) % 128;
            // Without remote parameters the previous fragment field is kept unchanged.
            if (currentCall.getRemoteParams() != null) {
                // IncomingCallFragment is chosen only when the remote side has video enabled and
                // VideoHelper.isVideoAvailable returns false; every other case, such as remote
                // video off, gives AudioIncomingCallFragment.
                fragment = !currentCall.getRemoteParams().videoEnabled() || VideoHelper.isVideoAvailable(this) ?
                        new AudioIncomingCallFragment()
                        :
                        new IncomingCallFragment();
            }
        }

        // The fresh IncomingCallFragment returned here is not stored, so the next call with a null
        // field builds another one.
        if (fragment == null) {
            return new IncomingCallFragment();
        }
        counterA = (counterB + 71) % 128;
        return fragment;

    }

    /**
     * Volume and power keys end the call once CoreManager is ready, and back is swallowed so it
     * cannot leave the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        counterA = (counterB + 51) % 128;
        // Volume up, volume down and power share one path.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                // Before the core is ready these keys break out of the switch and reach the
                // default handling.
                if (CoreManager.getInstance().ready) {
                    counterA = (counterB + 103) % 128;
                    AppLogger.logWriter.write(
                            0,
                            BIPLogSeverity.INFO,
                            decodeString(
                                    (char) (getPackageName().length() - 16),
                                    (getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() + 17),
                                    (getResources().getString(R.string.call_count).substring(0, 4).codePointAt(0) - 40)
                            ).intern(),
                            decodeString(
                                    (char) (getResources().getString(R.string.social_inappropriate_media).substring(8, 12).length() - 4),
                                    (getApplicationInfo().targetSdkVersion - 5),
                                    (getPackageName().length() + 353)
                            ).intern(),
                            null
                    );
                    CoreManager.getInstance().endCurrentCall();
                    return true;
                }
                break;
            // Returning true without calling super consumes the back key.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        counterA = (counterB + 111) % 128;
        // Both arms of the ternary make the same super call, so any unhandled key reaches the base
        // class.
        return counterA % 2 != 0 ? super.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    /**
     * The base class is destroyed first, then the notification service is notified and the
     * listener and timeout are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                decodeString(
                        (char) (getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).length() - 3),
                        (getApplicationInfo().targetSdkVersion - 8),
                        (getResources().getString(R.string.GLS_G).substring(1, 4).codePointAt(1) - 36)
                ).intern(),
                decodeString(
                        (char) (getApplicationInfo().targetSdkVersion - 28),
                        (getApplicationInfo().targetSdkVersion - 19),
                        (getResources().getString(R.string.emergency_message_location_settings_not_enabled).substring(0, 84).length() + 308)
                ).intern(),
                null
        );
        // Runs before listener removal, whether or not a core exists.
        CallManager.notifyCallNotificationsService();
        Core core = CoreManager.getCore();
        if (core != null) {
            counterB = (counterA + 117) % 128;
            core.removeListener(coreListener);
            counterA = (counterB + 23) % 128;
        }
        // Only the callback on the latest handler is removed, since restartTimeout replaces the
        // field each time it runs.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

        counterA = (counterB + 41) % 128;
        if (counterA % 2 == 0) {
            int i = 4 / 0;
        }
    }

    /**
     * Re-arms the timeout from the current moment each time it is called.
     */
    public final void restartTimeout() {
        counterB = (counterA + 111) % 128;
        // The old callback is removed only when handler is non-null and counterA is odd; with a
        // null handler the else arm compares 'P' to a tab and is false.
        if (handler != null ? counterA % 2 != 0 : (handler != null ? '\t' : 'P') == '\t') {
            counterB = (counterA + 45) % 128;
            handler.removeCallbacks(timeoutRunnable);
        }
        // new Handler() binds to the calling thread's Looper, so the timeout runs on that thread.
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, TimingConstants.timeoutDelay);
    }

    /**
     * Static entry point that acts on the passed activity, leaving the main screen only when the
     * current call is still ringing.
     */
    public static void checkIncomingCall(IncomingCallActivity incomingCallActivity) {
        counterA = (counterB + 37) % 128;
        AppLogger.logWriter.write(
                0,
                BIPLogSeverity.INFO,
                decodeString(
                        (char) (incomingCallActivity.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).codePointAt(0) - 46),
                        (incomingCallActivity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(0) - 29),
                        (incomingCallActivity.getResources().getString(R.string.TICKER_LS_L).substring(1, 4).length() - 3)
                ).intern(),
                decodeString(
                        (char) (incomingCallActivity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(1) - 36),
                        (incomingCallActivity.getApplicationInfo().targetSdkVersion + 33),
                        (incomingCallActivity.getApplicationInfo().targetSdkVersion + 373)
                ).intern(),
                null
        );
        // Cleared before the core is checked, so the flag is false on every path out of this
        // method.
        CallManager.gsmCallActive = false;
        Core core = CoreManager.getCore();
        // Both arms reduce to core != null.
        if (counterA % 2 == 0 ? core != null : (core != null ? 'C' : '@') == 'C') {
            if (!(core.getCurrentCall() == null)) {
                // A ringing call sends the user to the main screen, which also stops the call
                // service; any other state, or no call, only stops the service.
                if (core.getCurrentCall().getState() == Call.State.IncomingReceived) {
                    incomingCallActivity.goToMainScreen();
                } else {
                    ServiceUtils.stopCallService(incomingCallActivity);
                    counterA = (counterB + 11) % 128;
                }
            } else {
                ServiceUtils.stopCallService(incomingCallActivity);
                counterA = (counterB + 11) % 128;
            }
        } else {
            ServiceUtils.stopCallService(incomingCallActivity);
            counterA = (counterB + 11) % 128;
        }
    }

    // Decodes an obfuscated string from the key table
    private static String decodeString(char c, int mli, int off) {
        // Builds mli characters, one per loop pass, into buf.
        char[] buf = new char[mli];
        int p = 0;
        counterA = (counterB + 77) % 128;
        while (p < mli) {
            counterB = (counterA + 101) % 128;
            // counterA is set once before the loop and counterB is recomputed from it, so counterB
            // holds one value for the whole loop. It equals the earlier counterB plus 50 modulo
            // 128, which keeps its parity, so every pass takes the same branch.
            if (counterB % 2 == 0) {
                // Example: with p at 2, the key character at off + 2 is XORed with twice
                // decodeSeed and with c, and the low 16 bits become the output character.
                buf[p] = (char) (decodeKey[off + p] ^ (p * decodeSeed) ^ c);
                p++;
            } else {
                buf[p] = (char) (decodeKey[off >>> p] % (p & decodeSeed) | c);
                p += 98;
            }
        }
        // The caller interns the result, so repeated decodes of equal text share one String
        // instance.
        return new String(buf);
    }

}
