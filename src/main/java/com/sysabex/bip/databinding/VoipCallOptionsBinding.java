/*
 * Wraps the options panel's root and finds optionsPanel under it once, in bind, so the voice call
 * binding can hold the panel as one field.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** The audio call screen's options panel (layout voip_call_options). */
public final class VoipCallOptionsBinding implements ViewBinding {
    public final View rootView;
    public final View optionsPanel;

    private VoipCallOptionsBinding(View rootView) {
        this.rootView = rootView;
        // This field is null when the layout has no optionsPanel.
        optionsPanel = rootView.findViewById(R.id.optionsPanel);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static VoipCallOptionsBinding bind(View rootView) {
        return new VoipCallOptionsBinding(rootView);
    }
}
