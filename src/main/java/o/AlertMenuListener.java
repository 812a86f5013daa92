package o;

import android.content.DialogInterface;

import com.sysabex.bip.ui.chat.MapViewRecentListActivity;

/** The shared-location row's menu (0 show on the map, 1 delete) for the row it was opened on. */
public final class AlertMenuListener implements DialogInterface.OnClickListener {
    private final MapViewRecentListActivity activity;
    private final int position;

    public AlertMenuListener(MapViewRecentListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MapViewRecentListActivity.onConfigMenuItemClick(activity, position, which);
    }
}
