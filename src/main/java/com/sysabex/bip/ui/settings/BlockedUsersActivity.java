/*
 * Shows the contacts marked as blocked in the local contacts table, and gives each one an Unblock
 * button. load() reads the blocked rows into a list of {jid, display name} pairs, and the adapter
 * created in onCreate reads that list by position. A content observer on the contacts sync URI
 * runs load() again on the main thread whenever contacts change. The list is therefore only ever
 * rebuilt by reloading; unblock() never edits it directly.
 */
package com.sysabex.bip.ui.settings;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.contactinfo.ContactBlockAction;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoArguments;
import com.sysabex.bip.ui.chat.contactinfo.ContactInfoViewModel;
import com.sysabex.data.sql.contracts.ContactsSyncContract;

import java.util.ArrayList;
import java.util.List;

/**
 * More -> Blocked users: the user's blocked contacts (rows of bip.db's contacts with is_blocked set, as the login's
 * block list fetch and the contact info screen mark them). A row's Unblock takes the contact info screen's unblock.
 */
public class BlockedUsersActivity extends BaseFragmentActivity {

    /**
     * Each entry is {jid, display name}: index 0 is passed to unblock() and index 1 is the row's
     * text. Only load() writes to this list.
     */
    private final List<String[]> blocked = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View emptyView;

    /**
     * Because the Handler is bound to the main looper, load() runs on the UI thread, where the
     * adapter and the empty view may be touched.
     */
    private final ContentObserver contactsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            load();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_users);
        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(R.string.blocked_users_header_text);
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.blocked_users_empty_view);
        RecyclerView list = findViewById(R.id.rv_blocked_users);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_user, parent, false);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String[] contact = blocked.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_blocked_contact_name)).setText(contact[1]);
                holder.itemView.findViewById(R.id.btn_unblock_contact).setOnClickListener(v -> unblock(contact[0]));
            }

            @Override
            public int getItemCount() {
                return blocked.size();
            }
        };
        list.setAdapter(adapter);
        // With notifyForDescendants set to true, changes to child URIs of the contacts URI also
        // trigger a reload. The observer stays registered until onDestroy.
        getContentResolver().registerContentObserver(ContactsSyncContract.CONTENT_URI, true, contactsObserver);
        load();
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(contactsObserver);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole list each time. It clears the list, refills it from the query, notifies
     * the adapter that all data changed, and shows the empty view only when nothing came back. The
     * query runs synchronously on the calling thread.
     */
    private void load() {
        blocked.clear();
        try (Cursor cursor = BipDatabaseHelper.getInstance(this).getReadableDatabase().query(
                "SELECT jid, alias, phone FROM contacts WHERE is_blocked = ? ORDER BY alias", new Object[]{1})) {
            while (cursor.moveToNext()) {
                String jid = cursor.getString(0);
                // The name falls back from alias to phone to jid, skipping null or empty values.
                // For example, a row with a null alias and phone "555" shows "555"; a row with
                // both empty shows its jid.
                String name = !TextUtils.isEmpty(cursor.getString(1)) ? cursor.getString(1)
                        : !TextUtils.isEmpty(cursor.getString(2)) ? cursor.getString(2) : jid;
                blocked.add(new String[]{jid, name});
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(blocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new ContactInfoViewModel for this jid and dispatches a block action with false. The
     * visible list changes only when the contacts observer triggers load().
     */
    private void unblock(String jid) {
        ContactInfoViewModel contact = new ContactInfoViewModel();
        contact.init(new ContactInfoArguments(jid));
        contact.dispatch(new ContactBlockAction(false));
    }
}
