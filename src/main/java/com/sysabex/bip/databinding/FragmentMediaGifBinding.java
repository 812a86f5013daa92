/*
 * Wraps an inflated GIF media view, with any View as its root, and finds its gifView once by id.
 */
package com.sysabex.bip.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** The views of fragment_media_gif: the root and the GIF picture. */
public final class FragmentMediaGifBinding implements ViewBinding {
    public final View rootView;
    public final ImageView gifView;

    private FragmentMediaGifBinding(View rootView, ImageView gifView) {
        this.rootView = rootView;
        this.gifView = gifView;
    }

    public static FragmentMediaGifBinding bind(View view) {
        // The lookup runs here, before the private constructor. An absent id yields a null
        // gifView, which nothing checks.
        return new FragmentMediaGifBinding(view, view.findViewById(R.id.gifView));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
