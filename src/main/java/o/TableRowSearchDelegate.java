/*
 * Base for search-result delegates backed by one table's cursor: subclasses pass the column names,
 * matchesCursor picks this delegate when the cursor has the key column, getItem turns the row at a
 * position into a ContactItem, and bindContactRow fills an inflated contact row from that item.
 * The query used for the name highlight and the cursor both come from the shared source.
 */
package o;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.search.SearchEverywhereRecyclerViewAdapter;
import com.sysabex.biputil.CursorUtils;

import common.ContactItem;
import common.CursorAdapterBase;
import common.ThemeContext;

/**
 * A search row kind of one bip.db table (its rows are told apart by a column only that table's rows carry): the
 * row shows the name (the searched words marked) and a second line, with the avatar; its item is the row's contact.
 */
public abstract class TableRowSearchDelegate extends CursorAdapterBase {
    /**
     * Column whose presence marks a cursor as this table's; it is only checked, never read.
     */
    private final String keyColumn;
    private final String jidColumn;
    private final String nameColumn;
    private final String textColumn;

    protected TableRowSearchDelegate(CursorSource<Cursor> source, String keyColumn, String jidColumn,
                                     String nameColumn, String textColumn) {
        super(source);
        this.keyColumn = keyColumn;
        this.jidColumn = jidColumn;
        this.nameColumn = nameColumn;
        this.textColumn = textColumn;
    }

    @Override
    public boolean matchesCursor(Cursor cursor) {
        return cursor.getColumnIndex(keyColumn) != -1;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_search_contact, parent, false);
    }

    @Override
    public void bindContactRow(ThemeContext theme, View view, Context context, Cursor cursor,
                               SearchEverywhereRecyclerViewAdapter.SearchEveryWhereViewHolder holder) {
        // Rebuilds the item through getItem, which moves the shared cursor back to this row.
        ContactItem item = (ContactItem) getItem(cursor.getPosition());
        holder.itemKey = item.contactId;
        ((TextView) view.findViewById(R.id.tv_user_alias)).setText(ContactNameUtil.formatName(source.getQuery(), item.displayName));
        ((TextView) view.findViewById(R.id.tv_user_status)).setText(item.status);
        // The invite label is always hidden; only the blocked badge depends on the row.
        view.findViewById(R.id.tv_invite).setVisibility(View.GONE);
        view.findViewById(R.id.rl_blocked_layout).setVisibility(item.isBlocked ? View.VISIBLE : View.GONE);
        ImageLoader2.ImageRequest request = ImageLoader2.load((ImageView) view.findViewById(R.id.iv_circle_avatar),
                item.contactId, item.displayName).withAvatar(item.avatarUrl);
        request.circular = true;
        ImageLoader2.submit(request);
    }

    @Override
    public NavigationMenuPresenter.If getItem(int position) {
        Cursor cursor = source.getState().data.cursor;
        // When the cursor cannot move to the position, no item is returned.
        if (!CursorUtils.moveToPosition(cursor, position)) return null;
        String jid = CursorUtils.getString(cursor, jidColumn);
        String name = CursorUtils.getString(cursor, nameColumn);
        // An empty or missing name falls back to the jid, e.g. name "" and jid "a@b" show "a@b";
        // the flag columns count as true only when they hold exactly 1.
        return new ContactItem(jid, name == null || name.isEmpty() ? jid : name, CursorUtils.getInt(cursor, "is_tims_user") == 1,
                CursorUtils.getInt(cursor, "is_blocked") == 1, CursorUtils.getString(cursor, textColumn), position,
                CursorUtils.getString(cursor, "avatar_url"));
    }
}
