/*
 * Claims search-result rows that are services and binds them. itemInfo builds the row's identity
 * from service_jid, service_id and service_name, with the jid as the fallback name. bind shows
 * that name with the searched words marked and turns the two badges on or off from the row's
 * flags.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.CursorUtils;

import java.util.List;

/**
 * The search list's services (a services row: service_id without message_type): the service's name with the
 * searched words marked, its registered and demo badges.
 */
public class ServicesGridDelegate extends AdapterDelegate {

    public ServicesGridDelegate(SearchContext searchContext) {
        super(searchContext, R.layout.list_item_search_service);
    }

    @Override
    public boolean isForCursor(Cursor cursor) {
        // Rows that also carry message_type are left to other delegates, so both column checks are
        // needed.
        return CursorUtils.hasColumn(cursor, "service_id") && !CursorUtils.hasColumn(cursor, "message_type");
    }

    @Override
    protected ItemInfo itemInfo(Cursor cursor) {
        String jid = text(cursor, "service_jid");
        return new ItemInfo(jid, text(cursor, "service_id"), orElse(text(cursor, "service_name"), jid));
    }

    @Override
    protected void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo) {
        ((TextView) view.findViewById(R.id.txtName)).setText(marked(words, itemInfo.getName()));
        // Each badge shows only for the value 1. Any other value hides it with GONE, so it takes
        // no space.
        view.findViewById(R.id.imgRegisteredIcon)
                .setVisibility(CursorUtils.getInt(cursor, "is_service_registered") == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.isServiceDemoAccount)
                .setVisibility(CursorUtils.getInt(cursor, "is_service_demo_account") == 1 ? View.VISIBLE : View.GONE);
    }
}
