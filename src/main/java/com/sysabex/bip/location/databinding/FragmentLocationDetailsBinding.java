/*
 * Binds an inflated fragment_location_details view to typed fields for the panel's background, its
 * three texts and the send button, each looked up once by id.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.location.R;

/** The view binding of fragment_location_details: the bottom panel (name, address, coordinates, send). */
public final class FragmentLocationDetailsBinding implements ViewBinding {
    public final View rootView;
    public final View viewBottomBackground;
    public final TextView tvName;
    public final TextView tvAddress;
    public final TextView tvCoordinates;
    /**
     * Typed as a plain View, so the layout may use any view class for the button.
     */
    public final View btnSend;

    private FragmentLocationDetailsBinding(View rootView) {
        this.rootView = rootView;
        // The lookups run only here; an id missing from the layout leaves that field null.
        viewBottomBackground = rootView.findViewById(R.id.view_bottom_background);
        tvName = rootView.findViewById(R.id.tv_name);
        tvAddress = rootView.findViewById(R.id.tv_address);
        tvCoordinates = rootView.findViewById(R.id.tv_coordinates);
        btnSend = rootView.findViewById(R.id.btn_send);
    }

    public static FragmentLocationDetailsBinding bind(View view) {
        return new FragmentLocationDetailsBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
