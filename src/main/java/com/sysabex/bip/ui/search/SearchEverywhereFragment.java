/*
 * Builds the contact search page from its list, a contact loader and a contacts observer.
 * onCreateView wires these together and starts the first load. search hands the typed words to the
 * adapter and, as a filter, to the loader. query turns those words into the SQL and arguments for
 * the loader. onDestroyView unregisters the observer, detaches the loader's callback and releases
 * the adapter.
 */
package com.sysabex.bip.ui.search;

import android.Manifest;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.biputil.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

import common.ContactActions;
import common.ContactItem;
import common.PermissionCallback;
import common.QueryResult;
import common.SearchAdapterCallback;
import o.NavigationMenuPresenter;

/**
 * The older search page, written from its pieces (SearchEverywhereFragment$1 ... $8): the stored contacts matching
 * the typed words (its loader 23 over bip.db, loaded again when the contacts change) in the older search list
 * ($1). A row's tap opens the contact's info ($8), its call icons call the contact ($3 voice, $4 video), each after
 * the contacts permission. In mode 2 (selection) the rows are chosen rather than opened.
 */
public class SearchEverywhereFragment extends Fragment implements SearchAdapterCallback {
    /** The argument that gives the page's mode (2: selection). */
    public static final String ARG_MODE = "mode";
    static final Uri CONTACTS_URI = o.ContactDbHelper.BASE_CONTENT_URI;

    private int mode;
    private SearchEverywhereRecyclerViewAdapter adapter;
    private SearchEverywhereFragment$5 loader;
    private ContentObserver contactsObserver;
    private EmptyView emptyView;

    /** The page's "no results" line. */
    static final class EmptyView {
        private final View view;

        EmptyView(View view) {
            this.view = view;
        }

        void setVisibleEmptyView(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_everywhere, container, false);
        // With no arguments the mode is 0; getInt also gives 0 when the key is missing.
        mode = getArguments() != null ? getArguments().getInt(ARG_MODE) : 0;
        emptyView = new EmptyView(view.findViewById(R.id.tv_search_empty));
        RecyclerView list = view.findViewById(R.id.rv_search_everywhere);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchEverywhereFragment$1(this, requireContext(), this);
        adapter.setDelegateListener(new RowTaps());
        list.setAdapter(adapter);
        loader = new SearchEverywhereFragment$5(this, adapter, requireActivity());
        // The observer is created on the main looper, so its change callbacks run on the main
        // thread.
        contactsObserver = new SearchEverywhereFragment$2(this, new Handler(Looper.getMainLooper()));
        // Registered with descendants on, so a change at or below the contacts base URI triggers
        // it; onDestroyView must unregister it.
        requireContext().getContentResolver().registerContentObserver(CONTACTS_URI, true, contactsObserver);
        loader.reload();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks keep teardown from failing when a field was never set.
        if (contactsObserver != null) requireContext().getContentResolver().unregisterContentObserver(contactsObserver);
        if (loader != null && loader.source != null) loader.source.unregister(loader.callback);
        if (adapter != null) adapter.release();
    }

    /** Shows the contacts matching the typed words (all with none). */
    public void search(List<String> words) {
        adapter.setSelectedKeys(words);
        // Null and empty lists both mean no filter, so the loader gets null; the adapter still
        // gets the list as given.
        loader.filter(words == null || words.isEmpty() ? null : words);
    }

    /** The contacts of the loader: all, or those whose name holds each word. */
    QueryResult query(List<String> words) {
        StringBuilder sql = new StringBuilder("SELECT _id, jid, alias, is_tims_user, is_blocked, status_message, avatar_url FROM contacts");
        List<Object> args = new ArrayList<>();
        if (words != null) {
            // Worked example: words ["an", "ka"] give "... FROM contacts WHERE alias_lowercase
            // LIKE ? AND alias_lowercase LIKE ? ORDER BY is_tims_user DESC, alias_lowercase" with
            // args "%an%" and "%ka%"; null words leave out the WHERE part.
            String joint = " WHERE ";
            for (String word : words) {
                sql.append(joint).append("alias_lowercase LIKE ?");
                // Each word is bound as an argument wrapped in %, so it matches anywhere in the
                // lowercased alias; toLowerCase uses the device's default locale.
                args.add("%" + word.toLowerCase() + "%");
                joint = " AND ";
            }
        }
        // Rows with the higher is_tims_user value come first, then rows sort by lowercased alias.
        sql.append(" ORDER BY is_tims_user DESC, alias_lowercase");
        return new QueryResult(sql.toString(), args.toArray());
    }

    private void withContactsPermission(PermissionCallback step) {
        // A fresh PermissionManager is built for each request, and the step is handed over with
        // READ_CONTACTS as the permission it waits on.
        new PermissionManager(requireActivity()).requestPermission(step, Manifest.permission.READ_CONTACTS);
    }

    /** A row's taps: open the contact's info, call it (voice or video); in selection mode a tap chooses the row. */
    private final class RowTaps implements ContactActions.ContactActionCallbacks {
        @Override
        public void onItemClick(NavigationMenuPresenter.If item) {
            ContactItem contact = (ContactItem) item;
            if (mode == 2) {
                // In selection mode a tap toggles the row: it becomes bound when its position is
                // not yet among boundSections (indexOfKey below 0) and unbound otherwise.
                adapter.setItemBound(contact.position, adapter.boundSections.indexOfKey(contact.position) < 0);
                return;
            }
            // The membership flag is passed as an int: 1 for a member, 0 otherwise.
            withContactsPermission(new SearchEverywhereFragment$8(SearchEverywhereFragment.this, contact.contactId,
                    contact.isMember ? 1 : 0, contact.position, contact.displayName, contact.phoneNumber(), 0));
        }

        @Override
        public boolean onItemLongClick(NavigationMenuPresenter.If item) {
            return false;
        }

        @Override
        public void onVoiceCallClick(NavigationMenuPresenter.If item) {
            withContactsPermission(new SearchEverywhereFragment$3(SearchEverywhereFragment.this, ((ContactItem) item).phoneNumber()));
        }

        @Override
        public void onVideoCallClick(NavigationMenuPresenter.If item) {
            withContactsPermission(new SearchEverywhereFragment$4(SearchEverywhereFragment.this, ((ContactItem) item).phoneNumber()));
        }
    }

    /**
     * These static accessors let the page's numbered helper classes reach its private empty line,
     * loader, mode and query.
     */
    static EmptyView access$2400(SearchEverywhereFragment fragment) {
        return fragment.emptyView;
    }

    static SearchEverywhereFragment$5 access$2500(SearchEverywhereFragment fragment) {
        return fragment.loader;
    }

    static int access$2600(SearchEverywhereFragment fragment) {
        return fragment.mode;
    }

    static QueryResult access$2700(SearchEverywhereFragment fragment, List<String> words) {
        return fragment.query(words);
    }
}
