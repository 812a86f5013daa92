/*
 * Builds a loader that fetches the session's follow-me item off the main thread, stores it on the
 * activity and redraws through its SessionUpdater.
 */
package o;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.sysabex.bip.location.pojo.FollowMeListItem;
import com.sysabex.bip.ui.chat.FollowMeActivity;

/** Loads the follow-me screen's session (its user's running session) in the background; the screen's progress follows it. */
public final class SessionLoaderCallbacks implements LoaderManager.LoaderCallbacks<FollowMeListItem> {
    private final FollowMeActivity activity;

    public SessionLoaderCallbacks(FollowMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<FollowMeListItem> onCreateLoader(int id, Bundle args) {
        // Read once here, so a later change to sessionJid does not reach this loader.
        String jid = activity.sessionJid;
        AsyncTaskLoader<FollowMeListItem> loader = new AsyncTaskLoader<FollowMeListItem>(activity) {
            @Override
            public FollowMeListItem loadInBackground() {
                return activity.xmppService.getFollowMeItem(jid);
            }
        };
        // AsyncTaskLoader's default onStartLoading does nothing, so without forceLoad no load
        // would run.
        loader.forceLoad();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<FollowMeListItem> loader, FollowMeListItem item) {
        // A null result keeps the previous item and leaves the view as it was.
        if (item != null) {
            activity.followMeItem = item;
            activity.sessionUpdater.update();
        }
    }

    @Override
    public void onLoaderReset(Loader<FollowMeListItem> loader) {
    }
}
