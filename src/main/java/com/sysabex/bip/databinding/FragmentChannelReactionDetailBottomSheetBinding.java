/*
 * Inflates the channel reaction detail bottom sheet, or binds one already inflated, and exposes
 * its indicator, progress bar and content list. Both inflate overloads go through bind, which
 * resolves each view by id and throws before building when one is absent. As a result, a binding
 * from these factories holds no null view.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.bip.R;

/** View binding of layout fragment_channel_reaction_detail_bottom_sheet (indicatorView, progress, contentRecyclerView). */
public final class FragmentChannelReactionDetailBottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View indicatorView;
    public final ProgressBar progress;
    public final RecyclerView contentRecyclerView;

    public FragmentChannelReactionDetailBottomSheetBinding(LinearLayout rootView, View indicatorView, ProgressBar progress, RecyclerView contentRecyclerView) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.progress = progress;
        this.contentRecyclerView = contentRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentChannelReactionDetailBottomSheetBinding inflate(LayoutInflater inflater) {
        // Same as inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static FragmentChannelReactionDetailBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the layout's root, not the parent. Any
        // parent given still shapes its layout params.
        View root = inflater.inflate(R.layout.fragment_channel_reaction_detail_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when a view the binding holds is missing from the layout. */
    public static FragmentChannelReactionDetailBottomSheetBinding bind(View rootView) {
        // Checked in field order, and the first absent id stops the call. For example, a layout
        // with indicator_view but neither progress nor content_recycler_view reports only
        // progress.
        View indicatorView = ViewBindings.findChildViewById(rootView, R.id.indicator_view);
        if (indicatorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.indicator_view));
        }
        ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
        }
        RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, R.id.content_recycler_view);
        if (contentRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_recycler_view));
        }
        // The cast throws if the layout's root is not a LinearLayout.
        return new FragmentChannelReactionDetailBottomSheetBinding((LinearLayout) rootView, indicatorView, progress, contentRecyclerView);
    }
}
