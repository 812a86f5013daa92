package com.sysabex.bip.ui.main;

import android.app.Activity;
import android.net.Uri;

import com.sysabex.biputil.analytics.MixpanelHelper;
import com.sysabex.bip.voip.remotecalling.ActionSheetParticipantCompanion;

import common.PermissionCallback;

/**
 * What a screen does once the permissions it asked for are answered; the step tells the screens apart. 6: a call the
 * Contacts app asked for (ContactsAppCallActivity, the number as its tel: data) goes the way of the calls other apps
 * ask for (the main screen places it); refused, nothing is called. The screen closes either way. 5: the new call
 * screen may read the contacts: it loads its list (refused: it stays, its list empty).
 */
public final class PermissionGrantedCallback implements PermissionCallback {
    private final Activity activity;
    private final MixpanelHelper analytics;
    private final int step;

    public PermissionGrantedCallback(Activity activity, MixpanelHelper analytics, int step) {
        this.activity = activity;
        this.analytics = analytics;
        this.step = step;
    }

    @Override
    public void onGranted() {
        if (step == 5) {
            ((com.sysabex.bip.voip.callhistory.NewCallActivity) activity).requestContactsPermissionAndLoad();
            return;
        }
        Uri number = activity.getIntent().getData();
        if (step == 6 && number != null) {
            ActionSheetParticipantCompanion.startCall(activity, number.getSchemeSpecificPart(), "voice");
        }
        activity.finish();
    }

    @Override
    public void onDenied() {
        if (step == 5) return;
        activity.finish();
    }
}
