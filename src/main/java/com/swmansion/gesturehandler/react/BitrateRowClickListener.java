package com.swmansion.gesturehandler.react;

import android.view.View;
import android.widget.Spinner;

/**
 * A view click listener (not the gesture handler library's): 8 is the codec settings' bitrate row,
 * whose tap opens its bitrate choice.
 */
public final class BitrateRowClickListener implements View.OnClickListener {
    private final int which;

    public BitrateRowClickListener(int which) {
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 8) {
            View spinner = view.findViewById(com.sysabex.bip.R.id.codecBitrateSpinner);
            if (spinner instanceof Spinner) {
                spinner.performClick();
            }
        }
    }
}
