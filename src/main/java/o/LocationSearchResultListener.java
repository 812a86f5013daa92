package o;

import com.sysabex.bip.ui.chat.LocationActivity;
import com.sysabex.bip.ui.search.SearchController;

/** A picked search result is shared like a row of the list. */
public final class LocationSearchResultListener implements SearchController.ResultClickListener {
    private final LocationActivity activity;

    public LocationSearchResultListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultClick(int position) {
        LocationActivity.sharePoi(activity, position);
    }
}
