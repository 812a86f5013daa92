/*
 * Binds each row of a search-result cursor into a themed list item, and opens either a chat or a
 * web view for a chosen result. Rows are inflated from one layout and bound by reading cursor
 * columns whose names buildChars assembles at run time. Binding sets two badges, shows a display
 * name built from subclass-supplied keys and loads a photo with Glide. Each row's click listener
 * gets the adapter plus the row's flags, id, name and thread id, and openSearchResult takes the
 * same kind of values to pick which activity to start through the adapter's context.
 */
package com.sysabex.bip.ui.search.delegates;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeCursorRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;

import java.util.List;

import unnamed.Analytics;
import o.ChatRecord;
import o.ContactNameUtil;
import com.sysabex.biputil.glide.GlideRequests;
import o.SearchResultClickListener;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public abstract class SaacSearchGridAdapter extends BipThemeCursorRecyclerViewAdapter {

    public SaacSearchGridAdapter(final Context context, final Cursor cursor) {
        // The theme is read from ThemeManager once, when the adapter is constructed.
        super(context, ThemeManager.getCurrentTheme(), cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The viewType is ignored, so every row uses this layout. attachToRoot is false because
        // the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.saac_service_everywhere_search_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public final void bindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder viewHolder, final Cursor cursor) {
        // The cast holds only for holders made by onCreateViewHolder above.
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Each lookup throws if the cursor lacks the column, so a missing column fails binding
        // instead of reading a default.
        final long threadId = cursor.getLong(cursor.getColumnIndexOrThrow(buildChars(10, '\udc2e', 0).intern()));
        final String id = cursor.getString(cursor.getColumnIndexOrThrow(buildChars(11, '\u4438', 10).intern()));
        final boolean isActive = cursor.getInt(cursor.getColumnIndexOrThrow(buildChars(21, '\0', 21).intern())) == 1;
        final boolean isPrivate = cursor.getInt(cursor.getColumnIndexOrThrow(buildChars(24, '\0', 42).intern())) == 1;
        final String name = cursor.getString(cursor.getColumnIndexOrThrow(buildChars(12, '\0', 66).intern()));
        final String photoId = cursor.getString(cursor.getColumnIndexOrThrow(buildChars(12, '\u742e', 78).intern()));
        final String type = cursor.getString(cursor.getColumnIndexOrThrow(buildChars(21, '\0', 21).intern()));

        // The registered icon uses INVISIBLE rather than GONE, so it keeps its space and the row
        // layout does not shift between rows.
        if (type.equals(buildChars(1, '\uf453', 90).intern())) {
            holder.registeredIcon.setVisibility(View.VISIBLE);
        } else {
            holder.registeredIcon.setVisibility(View.INVISIBLE);
        }

        boolean isServiceDemo = cursor.getInt(cursor.getColumnIndexOrThrow(buildChars(23, '\0', 91).intern())) == 1;
        // Unlike the registered icon, a hidden demo badge collapses and frees its space.
        holder.serviceDemoBadge.setVisibility(isServiceDemo ? View.VISIBLE : View.GONE);

        // getKeys is asked for its list on every bind.
        holder.name.setText(ContactNameUtil.getDisplayName(getKeys(), name));

        holder.mainListItem.setOnClickListener(new SearchResultClickListener(this, isPrivate, isActive, id, name, threadId));

        // A photo is requested only when photoId is non-empty. Otherwise no load is started for
        // this icon.
        if (!StringUtils.isEmpty(photoId)) {
            ((GlideRequests) Glide.with(context))
                    .load(photoId)
                    .into(holder.icon);
        }
    }

    /**
     * Supplies the list that is passed, together with the row's name, to
     * ContactNameUtil.getDisplayName.
     */
    protected abstract List<String> getKeys();

    // Decodes a string from the encoded character table.
    private static String buildChars(int i, char c, int i2) {
        char[] cArr = new char[i];
        int i3 = 0;
        while (i3 < i) {
            // The product i3 * xorKey is a long. The cast keeps only its low 16 bits after the
            // XORs. At i3 = 0 that product is 0, so the first character is charTable[i2] ^ c.
            cArr[i3] = (char) (charTable[i2 + i3] ^ (i3 * xorKey) ^ c);
            i3++;
        }
        return new String(cArr);
    }

    /**
     * buildChars reads i entries from this table starting at offset i2, so offset plus length must
     * stay within the array.
     */
    private static char[] charTable = {};
    private static long xorKey = 1851688908530193757L;

    /**
     * An inactive result, or an active private one, opens a chat only when id is non-null; a null
     * id does nothing. An active non-private result always tracks an analytics record and then
     * opens the web view.
     */
    public static void openSearchResult(SaacSearchGridAdapter adapter, final boolean isActive, final boolean isPrivate, final String id, final String name, final long threadId) {
        if (isActive) {
            if (isPrivate) {
                if (id != null) {
                    Intent i = ChatHelper.createChatIntent(adapter.context, id);
                    adapter.context.startActivity(i);
                }
            } else {
                // A null name becomes an empty string before it is put in the record.
                ChatRecord chatRecord = new ChatRecord.ChatRecordBuilder()
                        .id(buildChars(17, '\0', 114).intern())
                        .type(buildChars(13, '\0', 131).intern())
                        .name(name != null ? name : "")
                        .build();
                Analytics.track(chatRecord);
                // launch content webview
                Intent i = new Intent(adapter.context, SAACWebViewActivity.class);
                // The thread id is passed to SAACWebViewActivity as a long extra.
                i.putExtra(buildChars(9, '\0', 144).intern(), threadId);
                adapter.context.startActivity(i);
            }
        } else {
            if (id != null) {
                Intent i = ChatHelper.createChatIntent(adapter.context, id);
                adapter.context.startActivity(i);
            }
        }
    }

    /**
     * Looks up the row's five views once, at inflation, so that binding reuses them.
     */
    static class ViewHolder extends BipThemeRecyclerViewHolder {

        public View mainListItem;
        public ImageView icon;
        public TextView name;
        public ImageView serviceDemoBadge;
        public ImageView registeredIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mainListItem = itemView.findViewById(R.id.mainListItem);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            name = (TextView) itemView.findViewById(R.id.txtName);
            serviceDemoBadge = (ImageView) itemView.findViewById(R.id.isServiceDemoAccount);
            registeredIcon = (ImageView) itemView.findViewById(R.id.imgRegisteredIcon);

        }

        @Override
        public final void applyTheme(ThemeContext theme) {
            // Re-applied on each theme change: a selectable background for the whole row and the
            // secondary text color for the name.
            ThemeUtils.setSelectableBackground(theme, itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.setTextColor(theme, name, R.attr.themeTextSecondaryColor);
        }
    }
}
