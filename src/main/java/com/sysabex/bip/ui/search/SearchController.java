package com.sysabex.bip.ui.search;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A searching screen's toolbar search as the location screen takes it (setupSearch): the typed text, the result the
 * user picks, and whether the results popup shows.
 */
public class SearchController {
    /** Told the position of the search result the user picked. */
    public interface ResultClickListener {
        void onResultClick(int position);
    }

    public ResultClickListener onResultClickListener;

    /** Whether the screen shows its results popup. */
    public final PublishSubject<Boolean> popupVisibility = PublishSubject.create();

    private final BehaviorSubject<String> queries = BehaviorSubject.create();

    public SearchController(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queries.onNext(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                queries.onNext(newText);
                return true;
            }
        });
    }

    /** The search text, each time it changes. */
    public Observable<String> queryChanges() {
        return queries;
    }
}
