package o;

import androidx.recyclerview.widget.DiffUtil;

import com.sysabex.bip.sms.ui.activities.BlockedSmsUsersActivity;
import com.sysabex.bip.sms.ui.adapters.BlockedSmsUsersRecyclerViewAdapter;
import com.sysabex.data.sms.dboperations.BlockedSms;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Results handed to a screen, by selector. 13: the blocked-numbers screen gets the rows of blocked_sms; its list
 * takes them (the adapter's diff callback tells rows apart by id) and the empty view follows. No other selector
 * appears in the code; it does nothing.
 */
public final class IndexedConsumer implements Consumer<Object> {
    private final Object host;
    private final int selector;

    public IndexedConsumer(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (selector == 13) {
            BlockedSmsUsersActivity activity = (BlockedSmsUsersActivity) host;
            BlockedSmsUsersRecyclerViewAdapter adapter = activity.adapter;
            List<BlockedSms> rows = (List<BlockedSms>) value;
            DiffUtil.DiffResult diff = DiffUtil.calculateDiff(adapter.new BlockedSmsUsersDiffCallback(rows, adapter.users));
            adapter.users = rows;
            diff.dispatchUpdatesTo(adapter);
            activity.updateEmptyView();
        }
    }
}
