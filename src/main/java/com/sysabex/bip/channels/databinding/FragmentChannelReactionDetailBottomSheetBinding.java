/*
 * Holds the reaction detail sheet's views, found once by id from the inflated root, so the sheet
 * can reach them without looking them up again.
 */
package com.sysabex.bip.channels.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** View binding of fragment_channel_reaction_detail_bottom_sheet as the channels' sheet binds it (with its wrapper). */
public final class FragmentChannelReactionDetailBottomSheetBinding implements ViewBinding {
    public final View rootView;
    public final View wrapper;
    public final View indicatorView;
    public final ProgressBar progress;
    public final RecyclerView contentRecyclerView;

    private FragmentChannelReactionDetailBottomSheetBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the layout does not contain, and these lookups keep
        // that null instead of throwing, so any field can be null.
        this.wrapper = rootView.findViewById(R.id.wrapper);
        this.indicatorView = rootView.findViewById(R.id.indicator_view);
        this.progress = rootView.findViewById(R.id.progress);
        this.contentRecyclerView = rootView.findViewById(R.id.content_recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * This only binds a view that is already inflated and does not inflate the layout.
     */
    public static FragmentChannelReactionDetailBottomSheetBinding bind(View rootView) {
        return new FragmentChannelReactionDetailBottomSheetBinding(rootView);
    }
}
