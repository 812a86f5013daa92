package com.sysabex.bip.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The picker's launched screen came back (case 4): its contacts are read again. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    private final TimsUserPickerActivity picker;

    public ActivityResultHandler(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        picker.refreshContacts();
    }
}
