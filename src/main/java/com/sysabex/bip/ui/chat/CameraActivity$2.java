/*
 * Seek bar listener that sends each new progress value to setZoom on the object from access$2600,
 * and then to access$3600 on the activity. Touch start and stop do nothing.
 */
package com.sysabex.bip.ui.chat;

import android.widget.SeekBar;

class CameraActivity$2 implements SeekBar.OnSeekBarChangeListener
{
    private CameraActivity activity;

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    CameraActivity$2(final CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // SeekBar calls onProgressChanged for programmatic setProgress calls as well as user
        // drags, and the fromUser flag is not checked, so both kinds of change reach setZoom.
        CameraActivity.access$2600(activity).setZoom(n);
        CameraActivity.access$3600(activity, n);
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
