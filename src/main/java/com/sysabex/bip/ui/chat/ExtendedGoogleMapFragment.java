/*
 * Wraps the map view that SupportMapFragment builds inside a TouchableWrapper, so touches on the
 * map reach the owning activity, while getView still returns the inner map view. The owner can be
 * given before or after onCreateView: the field keeps it for a wrapper built later, and
 * setTouchableActivity also passes it on to a wrapper that already exists.
 */
package com.sysabex.bip.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

public class ExtendedGoogleMapFragment extends SupportMapFragment {
    public View mOriginalContentView;
    public TouchableWrapper mTouchView;
    public BaseFragmentActivity owner;
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        mOriginalContentView = super.onCreateView(layoutInflater, viewGroup, savedInstance);
        mTouchView = new TouchableWrapper(getActivity());
        mTouchView.setActivity(owner);
        mTouchView.addView(mOriginalContentView);
        return mTouchView;
    }
    /** The screen whose map this is: the wrapper tells it of each touch. */
    public void setTouchableActivity(BaseFragmentActivity activity) {
        owner = activity;
        if (mTouchView != null) {
            mTouchView.setActivity(activity);
        }
    }

    @Override
    public final View getView() {
        return mOriginalContentView;
    }
}
