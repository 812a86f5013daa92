/*
 * Asks the XMPP service for the session JID's location history from just after the last drawn
 * point up to the follow-me item's end. It then appends each new point as a path marker and to
 * previousLocations, which sets the next query's start.
 */
package com.sysabex.bip.ui.chat;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.sysabex.bip.location.pojo.OthersLocationItem;

import java.util.ArrayList;

/**
 * Loads the followed user's locations received after the last one drawn, in the background, and draws each on the
 * follow-me screen's path (a time update only, "LUT", is not drawn).
 */
public final class LocationDbLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<OthersLocationItem>> {
    private final FollowMeActivity activity;

    public LocationDbLoaderCallbacks(FollowMeActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when nothing is drawn yet (null or empty list), so a first query starts at 1.
     */
    private long lastDrawnTime() {
        ArrayList<?> drawn = activity.previousLocations;
        return drawn == null || drawn.isEmpty() ? 0L : ((OthersLocationItem) drawn.get(drawn.size() - 1)).getTime();
    }

    @Override
    public Loader<ArrayList<OthersLocationItem>> onCreateLoader(int id, Bundle args) {
        String jid = activity.sessionJid;
        // The bound is one past the last drawn time: last drawn at 5000 asks from 5001. With no
        // followMeItem there is no end bound (Long.MAX_VALUE).
        long since = lastDrawnTime() + 1;
        long until = activity.followMeItem == null ? Long.MAX_VALUE : activity.followMeItem.getEndTime();
        AsyncTaskLoader<ArrayList<OthersLocationItem>> loader = new AsyncTaskLoader<ArrayList<OthersLocationItem>>(activity) {
            @Override
            public ArrayList<OthersLocationItem> loadInBackground() {
                return activity.xmppService.getLocationHistory(jid, String.valueOf(since), String.valueOf(until));
            }
        };
        // Starts the background load at once, since this loader does not begin loading on its own.
        loader.forceLoad();
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<OthersLocationItem>> loader, ArrayList<OthersLocationItem> locations) {
        for (OthersLocationItem item : locations) {
            // lastDrawnTime is read again for each item, so points at or before one just added in
            // this batch are skipped.
            if ("LUT".equalsIgnoreCase(item.getType()) || item.getTime() <= lastDrawnTime()) {
                continue;
            }
            activity.addMarker(item.getLat(), item.getLon(), FollowMeActivity.MarkerPinMode.PATHPOINT,
                    activity.timeFormat.format(new java.util.Date(item.getTime())), 0f, 0f);
            activity.previousLocations.add(item);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<OthersLocationItem>> loader) {
    }
}
