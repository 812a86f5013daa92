/*
 * Shows the call-ended screen full screen, over the lock screen and with the screen kept on, and
 * closes it in response to Linphone call-state events or a broadcast. onCreate reads whether the
 * user started the call and builds a core listener. onResume registers that listener with the core
 * along with a receiver for "CLOSE_CALL_ERROR_SCREEN_ACTION", and onPause removes both, so events
 * only reach the screen while it is resumed. When the last call ends with Reason.Busy the screen
 * stays and shows CallEndedFragment. Any other last-call ending, or a remaining call entering a
 * setup state, finishes the activity.
 */
package com.sysabex.bip.voip.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.Reason;

import unnamed.CallUtils;
import unnamed.CoreManager;
import common.Logger;

/**
 * Call ended screen, shown full screen even when the phone is locked.
 */
public class CallEndedShowReasonActivity extends BasePhoneActivity
{

    private static final String TAG = "CallEndedShowReasonActivity";
    /**
     * Intent extra read in onCreate; when it is absent the call counts as incoming (false).
     */
    public static final String EXTRA_IS_OUTGOING_CALL = "com.sysabex.bip.voip.incall.is_outgoing_call";

    // True if user initiated the call
    private boolean mOutgoingCall;
    /**
     * Created once in onCreate and added to and removed from the core on each resume and pause, so
     * the same instance must be passed to both calls.
     */
    private LinphoneCoreListenerBase mListener;

    /*
     * (non-Javadoc)
     * @see com.sysabex.bip.voip.call.BasePhoneActivity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Logger.e(TAG, "onCreate");

        /*
         * Enables activity to appear even on lockscreen and keeps the screen on
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Get call origin information
        mOutgoingCall = getIntent().getBooleanExtra(EXTRA_IS_OUTGOING_CALL, false);

        // Runs for every call-state change the core reports while this activity is resumed.
        mListener = new LinphoneCoreListenerBase()
        {

            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message)
            {
                Logger.e(TAG, "callState=>state: " + state.toString() + ", message: " + message + ", call errorInfo: " + call.getErrorInfo().getDetails());
                final LinphoneCall defaultCall = ((BipApplication) getApplication()).getCurrentCall();
                // With no current call in the application there is nothing to compare against, so
                // the event is ignored.
                if (defaultCall == null)
                    return;
                
                // Events for a call that CallUtils.isHandledCall does not match against the
                // current call are ignored.
                if (!CallUtils.isHandledCall(call, defaultCall))
                {
                    return;
                }

                // A null core skips this block and falls through to the state check below.
                if ((lc != null) && (lc.getCallsNb() == 0))
                {
                    // last call
                    final Reason reason = CoreManager.getInstance().getCallEndReason();

                    // If the callee is busy, show the call ended screen; otherwise finish now.
                    if ((reason != null) && (reason == Reason.Busy))
                    {
                        // show call ended fragment
                        showCallEndedFragment();
                        // Returning here keeps the activity open so the busy fragment stays
                        // visible until the back-less screen is closed by the fragment or the
                        // broadcast.
                        return;
                    }
                    Logger.e(TAG, "callState=>no calls, finish");
                    finish();
                    return;
                }

                // Reached only while at least one call still exists; a call being received or
                // dialled in any of these states closes this screen, while other states (for
                // example Connected) leave it open.
                if (state == LinphoneCall.State.IncomingReceived || state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.OutgoingProgress
                        || state == LinphoneCall.State.OutgoingRinging || state == LinphoneCall.State.OutgoingEarlyMedia)
                {
                    Logger.e(TAG, "callState=>finish");
                    finish();

                    return;
                }
            }// callState
        };
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Logger.e(TAG, "onResume");

        final LinphoneCore core = CoreManager.getCore();
        if (core != null)
        {
            // If the core is null at resume the listener is not added, and no call events reach
            // this screen until a later resume finds a core.
            core.addListener(mListener);
        }
        // Registration here is paired with unregisterReceiver in onPause; unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two must stay matched.
        initReceiver();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        Logger.e(TAG, "onPause");

        final LinphoneCore core = CoreManager.getCore();
        if (core != null)
        {
            // removeListener is only reached when a core exists, mirroring the guarded add in
            // onResume.
            core.removeListener(mListener);
        }
        unregisterReceiver(mReceiver);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Volume keys go to the default handling and only back is consumed, so the user cannot
        // leave this screen with back.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                // Returning true marks the back key as handled, so the activity is not finished by
                // it.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver()
    {

        /*
         * (non-Javadoc)
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String intentAction = intent.getAction(); // get the action
            // of the
            // triggered event
            Logger.e(TAG, "onReceive=>intentAction: " + intentAction);
            // Only this action is registered in initReceiver, so any broadcast reaching here
            // closes the screen.
            if (intentAction.equals("CLOSE_CALL_ERROR_SCREEN_ACTION"))
            {
                finish();
            }
        }
    };

    private void initReceiver()
    {
        final IntentFilter filter = new IntentFilter("CLOSE_CALL_ERROR_SCREEN_ACTION");
        registerReceiver(mReceiver, filter);
    }

    /**
     * show call ended fragment
     */
    private void showCallEndedFragment()
    {
        Logger.e(TAG, "showCallEndedFragment");
        final FragmentManager fragmentmanager = getSupportFragmentManager();
        final CallEndedFragment incallFragment = new CallEndedFragment();
        fragmentmanager.a().b(R.id.frameTop, incallFragment).d();
    }

    /*
     * (non-Javadoc)
     * @see com.sysabex.bip.voip.call.BasePhoneActivity#initialFragmentInstance()
     */
    @Override
    public Fragment initialFragmentInstance()
    {
        // The fragment shown when the activity first builds its content, before any call-state
        // event arrives.
        return new CallEndedFragment();
    }

    /**
     * 
     * @return true if the user initiated the call
     */
    public boolean isOutgoingCall()
    {
        // Reflects EXTRA_IS_OUTGOING_CALL as read once in onCreate.
        return mOutgoingCall;
    }
}
