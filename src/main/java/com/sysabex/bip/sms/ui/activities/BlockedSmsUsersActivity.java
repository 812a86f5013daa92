/*
 * Lists the SMS senders the user has blocked in a RecyclerView with inset dividers and an
 * empty-state view. onCreate sets up the header, the back button, an empty adapter and the list
 * decoration. It then subscribes to a Room flowable over the blocked_sms table, which runs the
 * query on the IO scheduler and delivers results on the main thread. The subscription is added to
 * the inherited compositeDisposable, so its lifetime follows the base activity's disposal.
 * updateEmptyView shows the empty view whenever the adapter holds no rows.
 */
package com.sysabex.bip.sms.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.sysabex.bip.R;
import com.sysabex.bip.sms.helpers.MessageRepositoryImpl;
import com.sysabex.bip.sms.ui.adapters.BlockedSmsUsersRecyclerViewAdapter;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

import java.util.ArrayList;

import o.AppSchedulers;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;
import o.BlockedSmsUsersListener;
import o.ColorUtils;
import o.DimensionUtils;
import o.IndexedClickListener;
import o.IndexedConsumer;
import o.MainThreadScheduler;
import o.RoomQueryCallable;

public class BlockedSmsUsersActivity extends BaseFragmentActivity implements BlockedSmsUsersListener {
    public static final int INIT_MARKER;
    public BlockedSmsUsersRecyclerViewAdapter adapter;
    public View emptyView;

    static {
        INIT_MARKER = 0;
    }

    /**
     * A count of zero or below shows the empty view. Any exception while reading the count also
     * shows it, so the screen falls back to the empty state.
     */
    public final void updateEmptyView() {
        try {
            DimensionUtils.setVisible(this.adapter.getItemCount() <= 0, this.emptyView);
        } catch (Exception e) {
            DimensionUtils.setVisible(true, this.emptyView);
        }
    }

    @Override // com.sysabex.bip.ui.base.BaseFragmentActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.blocked_sms_users);
        ((TextView) findViewById(R.id.blocked_sms_contacts_header).findViewById(R.id.headerNavigationTitle)).setText(getString(R.string.blockedTitle));
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new IndexedClickListener(this, 14));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_blocked_sms_contacts);
        this.emptyView = findViewById(R.id.blocked_sms_contacts_empty_view);
        // The adapter starts with no rows; rows arrive later through the Room subscription below.
        this.adapter = new BlockedSmsUsersRecyclerViewAdapter(new ArrayList(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter);
        int d = ColorUtils.getAttrColor(R.attr.themeDividerColor);
        // Dividers are inset 55 dp from the start edge and 0 dp at the end, and the last row gets
        // no divider.
        int i = DimensionUtils.dpToPx(55);
        int i2 = DimensionUtils.dpToPx(0);
        BipRecyclerViewItemDecoration bipRecyclerViewItemDecoration = new BipRecyclerViewItemDecoration();
        bipRecyclerViewItemDecoration.orientation = BipRecyclerViewItemDecoration.VERTICAL_LIST;
        bipRecyclerViewItemDecoration.dividerHeight = 1;
        bipRecyclerViewItemDecoration.dividerColor = d;
        bipRecyclerViewItemDecoration.paddingStart = i;
        bipRecyclerViewItemDecoration.paddingEnd = i2;
        bipRecyclerViewItemDecoration.drawLastDivider = false;
        bipRecyclerViewItemDecoration.dividerDrawable = null;
        bipRecyclerViewItemDecoration.setup(null, null, null);
        recyclerView.addItemDecoration(bipRecyclerViewItemDecoration, 0);
        BlockedSmsDao blockedSmsDao = MessageRepositoryImpl.getBlockedSmsDao();
        // Zero bind arguments, because the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_sms", 0);
        String[] tableNames = {"blocked_sms"};
        RoomQueryCallable callable = new RoomQueryCallable(blockedSmsDao, query, 6);
        // createFlowable re-runs the callable each time the blocked_sms table is invalidated, so
        // the list refreshes after a block or unblock without a manual reload. The query itself is
        // not run inside a transaction.
        this.compositeDisposable.add(RxRoom.createFlowable(blockedSmsDao.database, false, tableNames, callable).subscribeOn(AppSchedulers.io).observeOn(MainThreadScheduler.get()).subscribe(new IndexedConsumer(this, 13)));
    }
}
