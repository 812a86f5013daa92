/*
 * Shows the end-of-call screen as a CallEndedFragment built with the disconnect reason from the
 * launching intent. Before the base onCreate runs, it wires the call providers from the activity
 * component. It then lets the window show over the lock screen and keeps the screen on. While
 * resumed it holds a core call listener and a broadcast receiver, both removed in onPause; the
 * receiver finishes the screen when it gets its close action.
 */
package com.sysabex.bip.voip.call.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.di.AppComponent3;
import com.sysabex.bip.di.AppModule;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.voip.call.CallEndedFragment;
import com.sysabex.voip.CoreProvider;

import org.linphone.core.Core;

public class CallEndedShowReasonActivity extends BasePhoneActivity  {

    private static final String TAG = "CallEndedShowReasonAct";

    public CallListener callListener;

    @Override
    public final Fragment createFragment() {
        // -1 marks a missing extra and is passed on to the fragment unchanged; for example, an
        // intent without the extra gives the fragment -1.
        int disconnectReason = getIntent().getIntExtra("EXTRA_CALL_ENDED_REASON",
                -1);

        Fragment fragment = new CallEndedFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_CALL_ENDED_REASON", disconnectReason);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final String getFragmentTag() {
        return TAG;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so that both providers are already set when the base class
        // creates the fragment.
        AppComponent3 appComponent3 = BipApplication.getInstance().getActivityComponent();
        callProvider = AppModule.provideCallProvider(appComponent3.appComponent.callProviderDependency);
        callStateProvider = dagger.internal.DoubleCheck.lazy(appComponent3.appComponent.callStateProvider);

        super.onCreate(savedInstanceState);

        AppLogger.logInfo(TAG, "onCreate");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        callListener = new CallListener(this);
    }

    @Override
    public final void onDestroy() {
        com.huawei.wisesecurity.kfs.validation.constrains.validator.a_2.d_3 = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

        AppLogger.logInfo(TAG, "onPause");

        Core core = CoreProvider.getCore();
        if (core != null)
            core.removeListener(callListener);

        // Pairs with the registration in onResume: each resume registers the receiver once, so
        // each pause unregisters it once.
        unregisterReceiver(closeCallReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppLogger.logInfo(TAG, "onResume");

        // getCore can return null; then no listener is added here, and onPause likewise skips
        // removing it.
        Core core = CoreProvider.getCore();
        if (core != null)
            core.addListener(callListener);

        // Registered as not exported, so broadcasts from other apps are not delivered to it.
        ContextCompat.registerReceiver(this, closeCallReceiver, new IntentFilter("CLOSE_CALL_ERROR_SCREEN_ACTION"), null, null, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    public final BroadcastReceiver closeCallReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            androidx.media3.extractor.mp4.b.D("onReceive=>intentAction: ", intentAction, TAG);
            // The action is checked again so that any other intent reaching this receiver does
            // nothing.
            if (intentAction != null && intentAction.equals("CLOSE_CALL_ERROR_SCREEN_ACTION")) {
                finish();
            }
        }
    };

}
