/*
 * Wraps the view made by the Huawei MapFragment in a TouchableWrapper and returns that wrapper to
 * the framework, while getView answers with the inner map view; this class gives the wrapper no
 * activity.
 */
package com.sysabex.bip.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.maps.MapFragment;

public class ExtendedHuaweiMapFragment extends MapFragment {
    public View originalContentView;
    public TouchableWrapper touchWrapper;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        originalContentView = super.onCreateView(layoutInflater, viewGroup, savedInstance);
        touchWrapper = new TouchableWrapper(getActivity());
        touchWrapper.addView(originalContentView);
        return touchWrapper;
    }

    @Override
    public final View getView() {
        return originalContentView;
    }
}
