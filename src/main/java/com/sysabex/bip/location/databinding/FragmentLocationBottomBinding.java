/*
 * Wraps an already inflated fragment_location_bottom view and looks up each child view once, so
 * the sheet's code reads typed fields instead of calling findViewById. bind creates no views: the
 * caller inflates the layout and passes in its root.
 */
package com.sysabex.bip.location.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.location.R;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

/** The view binding of fragment_location_bottom: the picker's sheet (live location, current location, recent, places). */
public final class FragmentLocationBottomBinding implements ViewBinding {
    public final View rootView;
    public final View viewBackgroundLiveLocation;
    /**
     * A ConstraintLayout Group, so setting its visibility shows or hides all of the live-location
     * views it references together.
     */
    public final Group groupLiveLocation;
    public final View viewBackgroundCurrentLocation;
    public final ImageView ivCurrentLocation;
    public final TextView tvShareCurrentLocation;
    public final TextView tvShareCurrentLocationDesc;
    public final View viewRecentLocations;
    public final TextView tvRecentLocations;
    public final ProgressBar pbNearbyPlaces;
    public final BipRecyclerView rvNearbyPlaces;
    public final TextView tvNoResults;

    private FragmentLocationBottomBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's tree by id. An id absent from the layout leaves its
        // field null rather than failing here, while a view of a different class throws
        // ClassCastException on assignment.
        viewBackgroundLiveLocation = rootView.findViewById(R.id.view_background_live_location);
        groupLiveLocation = rootView.findViewById(R.id.group_live_location);
        viewBackgroundCurrentLocation = rootView.findViewById(R.id.view_background_current_location);
        ivCurrentLocation = rootView.findViewById(R.id.iv_current_location);
        tvShareCurrentLocation = rootView.findViewById(R.id.tv_share_current_location);
        tvShareCurrentLocationDesc = rootView.findViewById(R.id.tv_share_current_location_desc);
        viewRecentLocations = rootView.findViewById(R.id.view_recent_locations);
        tvRecentLocations = rootView.findViewById(R.id.tv_recent_locations);
        pbNearbyPlaces = rootView.findViewById(R.id.pb_nearby_places);
        rvNearbyPlaces = rootView.findViewById(R.id.rv_nearby_places);
        tvNoResults = rootView.findViewById(R.id.tv_no_results);
    }

    /**
     * Every call builds a new binding and repeats all the lookups, so callers keep the returned
     * object rather than binding again.
     */
    public static FragmentLocationBottomBinding bind(View view) {
        return new FragmentLocationBottomBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
