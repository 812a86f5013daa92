/*
 * Captures one grid item's values when it is made, so a later tap opens the item with those
 * values.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.search.delegates.SaacSearchGridAdapter;

/** A tap on a found service of the search grid: opens it (SaacSearchGridAdapter.openSearchResult). */
public final class SearchResultClickListener implements View.OnClickListener {
    private final SaacSearchGridAdapter adapter;
    private final boolean isPrivate;
    private final boolean isActive;
    private final String id;
    private final String name;
    private final long threadId;

    public SearchResultClickListener(SaacSearchGridAdapter adapter, boolean isPrivate, boolean isActive, String id, String name, long threadId) {
        this.adapter = adapter;
        this.isPrivate = isPrivate;
        this.isActive = isActive;
        this.id = id;
        this.name = name;
        this.threadId = threadId;
    }

    @Override
    public void onClick(View view) {
        // The flags go to openSearchResult as isActive then isPrivate, the reverse of the
        // constructor's order, so both orders must be kept in step.
        SaacSearchGridAdapter.openSearchResult(adapter, isActive, isPrivate, id, name, threadId);
    }
}
