/*
 * Shows the incoming-call screen over the lock screen and follows the ringing call until it is
 * answered or ends. onCreate sets the window flags and builds a core listener before calling
 * super. onResume registers that listener and picks the ringing call, or, when there is none,
 * sends the user to the in-call flow, the ended-reason screen or the main activity. The listener
 * reports the end of the call through the fragment and schedules this screen to close, and
 * onDestroy removes both the listener and any pending close. State is shared with other screens
 * through CallManager's static flags.
 */
package com.sysabex.bip.voip.call;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.main.BiPActivity;

import java.util.Iterator;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;

import unnamed.CallFeatureFlags;
import unnamed.CallParamsHelper;
import unnamed.CallUtils;
import unnamed.CoreManager;
import common.Logger;
import unnamed.VideoCallManager;

public class IncomingCallActivity extends BasePhoneActivity {

    private static final String TAG = "IncomingCallActivity";

    /**
     * Read once in onCreate from the application object; the listener uses it to ignore events
     * that belong to other calls.
     */
    private LinphoneCall currentCall;
    /**
     * The ringing call found in onResume. It is never reset to null, and answer uses it in place
     * of its own argument whenever it is set.
     */
    private LinphoneCall mCall;
    private LinphoneCoreListenerBase mListener;
    /**
     * Recreated by each closeCallEndedScreenDelayed call and kept so that onDestroy can cancel a
     * close that is still pending.
     */
    private Handler callEndedHandler;
    /**
     * Set by initialFragmentInstance; the listener casts it to IncomingCallFragment to change the
     * status text.
     */
    private Fragment incomingCallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Logger.e(TAG, "onCreate");

        // Together these flags let the screen appear above the keyguard, wake the display and keep
        // it on while the call rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        currentCall = ((BipApplication)getApplication()).getCurrentCall();

        // Built before super.onCreate, so it already exists when onResume adds it to the core.
        mListener = new LinphoneCoreListenerBase(){
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {

                Logger.e(TAG,"callState=>state: " + state.toString() + ", message: " + message + ", call errorInfo: " + call.getErrorInfo().getDetails());

                if(currentCall != null) {

                    if(!CallUtils.isSameCall(call, currentCall)){

                        Logger.e(TAG,"callState=>another call: " + call.getRemoteAddress().toString() + ", currentCall: " + currentCall.getRemoteAddress().toString() + ", return...");
                        return;

                    }

                    // This uses reference equality with mCall, not isSameCall, so if onResume
                    // never found a ringing call, the ended text and the delayed close are not
                    // triggered here.
                    if(call == mCall && (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error)){

                        Logger.e(TAG,"callState=>state:CallEnd or Error, show Call Ended screen");

                        ((IncomingCallFragment)incomingCallFragment).changeStatusText();
                        CallManager.callEndedScreenShown = true;
                        closeCallEndedScreenDelayed();
                    }

                    // Once media flows, the speaker is set again to its current state.
                    if (state == LinphoneCall.State.StreamsRunning) {
                        CoreManager.getCore().enableSpeaker(CoreManager.getCore().isSpeakerEnabled());
                    } else if (state == LinphoneCall.State.Connected) {

                        // On Connected, the remote party's capabilities are copied into global
                        // feature flags that other call screens read.
                        CallFeatureFlags.holdEnabled = (CallParamsHelper.isHoldSupported(call.getRemoteParams(), "hold"));
                        CallFeatureFlags.dtmfEnabled = (CallParamsHelper.isHoldSupported(call.getRemoteParams(), "dtmf"));
                        CallFeatureFlags.videoEnabled = (CallParamsHelper.isVideoCapable(call.getRemoteParams()));

                    }

                }else{

                    // With no current call, the screen closes only when CallManager reports that
                    // no call is active.
                    if(!CallManager.isInCall()) {
                        Logger.e(TAG, "callState=>user is not in call, currentCall is null, finish");
                        finishActivity();
                    }else{
                        Logger.e(TAG, "callState=>user is in call but currentCall is null, return");
                    }

                }

            }

        };
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {

        Logger.e(TAG, "onResume");
        super.onResume();

        LinphoneCore lc = CoreManager.getLc();
        if (lc != null) {

            lc.addListener(mListener);

            // The first call in IncomingReceived state is taken and the search stops.
            for (LinphoneCall call : CoreManager.getCalls(CoreManager.getCore())) {
                if (LinphoneCall.State.IncomingReceived == call.getState()) {
                    mCall = call;

                    break;
                }
            }
        }

        // When no ringing call exists, the call is already in progress or already over, so this
        // screen only redirects.
        if(mCall == null) {
            Logger.e(TAG, "onResume=>IncomingReceived call is null");
            Logger.e(TAG, "onResume=>setCallInBackground false");
            CallManager.inBackground = false;
            if(CallManager.isInCall()){
                Logger.e(TAG, "onResume=>checkCallStateNavigate");
                // The null check guards only the lc dereference; the navigation uses the core's
                // current call and that call's state.
                if(lc!=null)
                    CallManager.getInstance().checkCallStateNavigate(this, lc.getCurrentCall(), lc.getCurrentCall().getState(), false);
            }else {

                Logger.e(TAG, "onResume=>user is not in call");

                // A recorded end reason sends the user to the reason screen instead of the main
                // activity.
                if(CallManager.endReason != null) {

                    Logger.e(TAG, "onResume=>show CallEndedShowReasonActivity");

                    Intent intent = new Intent(this,CallEndedShowReasonActivity.class);
                    intent.putExtra("com.sysabex.bip.voip.incall.is_outgoing_call", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                }else{

                    Logger.e(TAG, "onResume=>show BiPActivity");

                    finishActivity();
                    leadUserToBiPActivity();

                }

            }
        }

        // Always cleared, which undoes the inBackground flag that onPause sets while a call is
        // active.
        CallManager.inBackground = false;

    }

    /**
     * On API 21 and later, finishAndRemoveTask also removes the task from the recents list.
     */
    protected void finishActivity() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAndRemoveTask();
        }else{
            finish();
        }
    }

    private void leadUserToBiPActivity(){
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, BiPActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing BiPActivity to the front instead
        // of stacking a new one.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
        finishActivity();
    }

    @Override
    protected void onPause() {

        Logger.e(TAG, "onPause");

        LinphoneCore lc = CoreManager.getLc();
        if (lc != null) {
            // While a call is active, pausing marks it as running in the background, and a call
            // that is already Connected or StreamsRunning closes this screen.
            if(lc.isIncall()) {
                Logger.e(TAG, "onPause=>isIncall");
                if (lc.getCurrentCall() != null) {
                    Logger.e(TAG, "onPause=>setCallInBackground true");
                    CallManager.inBackground = true;
                    if (lc.getCurrentCall().getState() == LinphoneCall.State.StreamsRunning || lc.getCurrentCall().getState() == LinphoneCall.State.Connected) {
                        finish();
                    }
                }
            }
        }

        super.onPause();

    }

    @Override
    public Fragment initialFragmentInstance(){
        // Kept in a field so the listener can reach the fragment later.
        incomingCallFragment = new IncomingCallFragment();
        return incomingCallFragment;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                // The volume and power keys only silence the ringer, and they consume the event
                // only while it is ringing; otherwise they fall through to the default handling.
                if (CoreManager.getCallService().isRinging()) {
                    Logger.e(TAG,"onKeyDown=>stop ringing");
                    CoreManager.getCallService().stopRinging();

                    return true;
                }
                break;
            default:
                break;
        }

        // The back key is swallowed on the incoming call screen
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    void answer(LinphoneCall call, boolean isVideo){

        Logger.e(TAG, "answer");

        // A ringing call found in onResume takes priority over the caller's argument.
        if(mCall != null){
            call = mCall;
        }

        if(!CoreManager.hasInstance()) {
            Logger.e(TAG, "answer=>instance is null, return");
            return;
        }

        LinphoneCore lc = CoreManager.getLc();

        if(lc == null) {
            Logger.e(TAG, "answer=>lc is null, return");
            return;
        }

        // Parameters are derived from the call itself. The hold and dtmf feature tags advertise
        // those capabilities, and Accept-Language carries the device language code, such as "en".
        LinphoneCallParams params = CoreManager.getCore().createCallParams(call);

        CallParamsHelper.addFeatureTag(params,"hold");
        CallParamsHelper.addFeatureTag(params,"dtmf");

        String languageCode = BipApplication.getAppContext().getResources().getConfiguration().locale.getLanguage();
        params.addCustomHeader("Accept-Language", languageCode);

        if(CoreManager.isLowBandwidth(this)) {
            params.enableLowBandwidth(true);
            Logger.e(TAG, "answer=>Low bandwidth enabled in call params");
        }

        // When the remote side offers video, video is always prepared, but it is turned on in the
        // answer only when isVideo is true.
        if (call.getRemoteParams().getVideoEnabled()) {

            VideoCallManager.getInstance().prepare();

            if(isVideo) {
                params.setVideoEnabled(true);
            }

        }

        // If acceptCall fails, a long toast shows a string resource. If it succeeds but media is
        // not yet active, acceptance is repeated with video or audio only, according to
        // VideoCallManager.
        if (!CoreManager.getCallService().acceptCall(call, params)) {
            Toast.makeText(this, 2131690181, Toast.LENGTH_LONG).show();
            } else if (!CoreManager.getCallService().isMediaActive()) {

            if (VideoCallManager.getInstance().isVideoEnabled()) {
                CoreManager.getCallService().acceptWithVideo();
            }else{
                CoreManager.getCallService().acceptAudioOnly();
            }

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        Logger.e(TAG, "onDestroy");

        LinphoneCore lc = CoreManager.getLc();

        if (lc != null) {
            lc.removeListener(mListener);
        }

        // Cancels a pending close so the runnable does not act on a destroyed activity.
        if(callEndedHandler != null)
            callEndedHandler.removeCallbacks(closeCallEndedScreen);

    }

    public void closeCallEndedScreenDelayed(){
        // Cancelling the earlier close first means repeated end or error events restart the delay
        // instead of queueing several closes.
        if(callEndedHandler != null)
            callEndedHandler.removeCallbacks(closeCallEndedScreen);
        callEndedHandler = new Handler();
        callEndedHandler.postDelayed(closeCallEndedScreen,CallManager.closeCallEndedDelayMs);
    }

    /**
     * Clears the shared ended-screen flag. If another call is ringing when it runs, the user goes
     * to the main activity; otherwise this screen just finishes.
     */
    private final Runnable closeCallEndedScreen = new Runnable() {
        @Override
        public void run() {
            Logger.e(TAG,"callState=>state:CallEnd or Error, close Call Ended screen");

            CallManager.callEndedScreenShown = false;
            LinphoneCore lc = CoreManager.getLc();

            if(lc != null && lc.getCurrentCall()!=null && (lc.getCurrentCall().getState() == LinphoneCall.State.IncomingReceived)){
                leadUserToBiPActivity();
            }else{
                finishActivity();
            }

        }
    };

}
