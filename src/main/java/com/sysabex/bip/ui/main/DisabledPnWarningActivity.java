/*
 * Decides whether to warn about disabled one-to-one message notifications and shows that warning.
 * checkDisabledPnObservable reports true when those notifications are off and the last warning is
 * more than twelve hours old. onCreate stores the current time as that last warning time, so the
 * check stays false for the next twelve hours. The activate button sends a request and closes the
 * screen on its first reply.
 */
package com.sysabex.bip.ui.main;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipButton;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Packet;

import unnamed.BooleanSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import unnamed.PreferencesProvider;
import unnamed.RxSchedulers;

public class DisabledPnWarningActivity extends BaseFragmentActivity {

    public static final long TWELVE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(12);
    BipButton activatePnsButton;

    public static Observable<Boolean> checkDisabledPnObservable() {
        // fromCallable reads the preferences on each subscription, not when the Observable is
        // built.
        return Observable.fromCallable(new Callable<Boolean>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public Boolean call() throws Exception {
                SharedPreferences prefs = PreferencesProvider.getPreferences();
                boolean oneToOnePn = prefs.getBoolean("one_to_one_msg_notificafication", true);
                // A missing notification flag counts as on, and a missing date counts as 0. With
                // the flag off, a date of 1,000,000 and a current time of 50,000,000: 1,000,000 +
                // 43,200,000 = 44,200,000, which is below 50,000,000, so the result is true.
                if (!oneToOnePn && prefs.getLong("last_pn_mute_date", 0)
                        + TWELVE_HOUR_MILLIS < System.currentTimeMillis()) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disabled_pn_warning_activity);

        SharedPreferences prefs = PreferencesProvider.getPreferences();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("last_pn_mute_date", System.currentTimeMillis());
        edit.apply();

        findViewById(R.id.iv_close_warning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activatePnsButton = (BipButton) findViewById(R.id.btn_activate_pn);
        activatePnsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when a packet is emitted; other outcomes are left to
                // BooleanSubscriber's own handling.
                Observable<Packet> setPnPacketObs = messagingPresenter.get().setProfileAvatarFlag(13, true);
                BooleanSubscriber<Packet> subscriber = new BooleanSubscriber<Packet>() {
                    @Override
                    public void onNext(Packet packet) {
                        finish();
                    }
                };
                setPnPacketObs = RxSchedulers.applySchedulers(setPnPacketObs);
                setPnPacketObs = withToggleGenericProgress(setPnPacketObs);
                compositeDisposable.add((Disposable) setPnPacketObs.subscribeWith(subscriber));
            }
        });
    }
}
