package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;

/** View binding of layout fragment_media_gif (gifView). */
public final class FragmentMediaGifBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView gifView;

    public FragmentMediaGifBinding(FrameLayout rootView, ImageView gifView) {
        this.rootView = rootView;
        this.gifView = gifView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMediaGifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_gif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static FragmentMediaGifBinding bind(View rootView) {
        ImageView gifView = ViewBindings.findChildViewById(rootView, R.id.gif_view);
        if (gifView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gif_view));
        }
        return new FragmentMediaGifBinding((FrameLayout) rootView, gifView);
    }
}
