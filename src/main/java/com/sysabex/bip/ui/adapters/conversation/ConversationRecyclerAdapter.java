package com.sysabex.bip.ui.adapters.conversation;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.data.util.JidUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import common.ChatCallback;
import common.LoaderHost;
import common.PermissionRequester;
import common.ThemeContext;
import o.PermissionHelper;
import o.SelectionListener;
import o.ThemeManager;
import util.HomeController;

/**
 * The older chat list's rows: one row per conversations row of the loader's cursor (alias or
 * number, last message, unread count). A tap opens the chat; while selecting, a tap toggles the row.
 * The selected rows are kept by jid in {@link #selectedItems} (also read as {@link #conversationMap});
 * the page hears the selection through its {@link SelectionListener}/{@link ChatCallback}.
 */
public abstract class ConversationRecyclerAdapter extends RecyclerView.Adapter<BipThemeRecyclerViewHolder>
        implements LoaderHost, HomeController {

    /** Hidden strings of the list (its log texts); their table is not in the build. */
    private static final char[] cipherTable = {};
    private static final long cipherSeed = 0L;

    /** The page is resumed, paused, destroyed (setMode). */
    public static final int MODE_RESUMED = 0;
    public static final int MODE_PAUSED = 1;
    public static final int MODE_DESTROYED = 2;

    public final HashMap<String, ConversationItem> selectedItems = new LinkedHashMap<>();
    /** The selected rows, under the name the action mode reads them by. */
    public final HashMap<String, ConversationItem> conversationMap = selectedItems;
    public boolean selectionMode;
    public boolean selectable = true;
    /** True while the page's action mode is open. */
    public boolean selectionActive;
    /** Set when the rows changed while the page was not resumed. */
    public boolean pendingRefresh;

    protected final SelectionListener callback;
    protected final Context context;
    protected final PermissionHelper permissionHelper;
    protected final boolean showGroupMembers;
    private Cursor cursor;
    private int mode = MODE_RESUMED;

    protected ConversationRecyclerAdapter(Context context, PermissionHelper permissionHelper, ChatCallback callback, boolean showGroupMembers) {
        this.context = context;
        this.permissionHelper = permissionHelper;
        this.callback = callback;
        this.showGroupMembers = showGroupMembers;
    }

    /** One selected conversation, as the page's actions read it. */
    public static class ConversationItem {
        public static final int TYPE_ONE_TO_ONE = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_BROADCAST = 2;
        public static final int TYPE_SERVICE = 3;

        public String jid;
        public String name;
        public int type;
        public int position;
        public boolean flagged;
        public boolean pinned;
        public boolean admin;
        public boolean member;
        public boolean blocked;
        public boolean hasLeftGroup;
        public boolean followed;
    }

    /** One row: its jid and the texts it shows. */
    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public String jid;
        public final TextView aliasText;
        public final TextView messageText;
        public final TextView countText;

        public ViewHolder(View itemView) {
            super(itemView);
            aliasText = itemView.findViewById(R.id.txt_conversation_alias);
            messageText = itemView.findViewById(R.id.txt_conversation_message);
            countText = itemView.findViewById(R.id.mainListItemCountText);
        }
    }

    /** Compares two jid lists (the rows before and after a reload). */
    public static class StringDiffCallback extends DiffUtil.Callback {
        private final List<String> oldList;
        private final List<String> newList;

        public StringDiffCallback(List<String> oldList, List<String> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return oldList.get(oldPosition).equals(newList.get(newPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return areItemsTheSame(oldPosition, newPosition);
        }
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        if (mode != MODE_RESUMED || selectionActive) {
            pendingRefresh = true;
        }
        notifyDataSetChanged();
        return old;
    }

    /** The page's state: resumed (0), paused (1) or destroyed (2, the cursor is closed). */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_RESUMED && pendingRefresh && !selectionActive) {
            pendingRefresh = false;
            notifyDataSetChanged();
        } else if (mode == MODE_DESTROYED && cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public BipThemeRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BipThemeRecyclerViewHolder holder, int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            bindItem(ThemeManager.current(), holder, cursor);
        }
    }

    public abstract void bindItem(ThemeContext theme, BipThemeRecyclerViewHolder holder, Cursor cursor);

    /** Fills a row from the cursor's current conversations row. */
    public void bindConversation(ThemeContext theme, ViewHolder holder, Cursor cursor) {
        String jid = string(cursor, "jid");
        holder.jid = jid;
        String alias = string(cursor, "alias");
        holder.aliasText.setText(alias == null || alias.isEmpty() ? JidUtils.parseLocalpart(jid) : alias);
        String label = getLabel(jid);
        holder.messageText.setText(label != null && !label.isEmpty() ? label : string(cursor, "last_message"));
        int unread = (int) number(cursor, "unread_msg_count");
        holder.countText.setText(unread > 0 ? String.valueOf(unread) : "");
        holder.countText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(isSelected(jid));
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            onItemLongClick(holder.getAdapterPosition());
            return true;
        });
        View photo = holder.itemView.findViewById(R.id.userPhoto);
        if (photo != null) {
            photo.setOnClickListener(v -> onPhotoClick(jid));
        }
    }

    /** A tap: toggles the row while selecting, else opens its chat. */
    public void onItemClick(int position) {
        if (position < 0) {
            return;
        }
        if (selectionMode) {
            toggleSelection(position);
            notifyItemChanged(position);
            return;
        }
        String jid = getKey(position);
        if (jid != null && context instanceof Activity) {
            ConversationItem item = getItem(position);
            ChatHelper.openChat((Activity) context, jid, item.name);
        }
    }

    protected abstract void onItemLongClick(int position);

    /** The action mode's title: how many rows are selected. */
    protected abstract String getSelectionCountText();

    /** Whether the host marks this chat as its current one. */
    public abstract boolean isSelected(String jid);

    /** A text the host shows instead of the last message (empty: none). */
    public abstract String getLabel(String jid);

    public abstract void setLabel(String jid, String label);

    /** A tap on a person's picture: with the contacts permission, their info screen. */
    private void onPhotoClick(String jid) {
        if (!JidUtils.isUser(jid) || !(context instanceof Activity)) {
            return;
        }
        PermissionRequester.request((Activity) context, PermissionHelper.CONTACT_PERMISSIONS, new ConversationRecyclerAdapter$3(this, jid));
    }

    /** The jid of the row at this position (null outside the rows). */
    public String getKey(int position) {
        if (cursor == null || cursor.isClosed() || position < 0 || !cursor.moveToPosition(position)) {
            return null;
        }
        return string(cursor, "jid");
    }

    /** The row at this position as the page's actions read it. */
    public ConversationItem getItem(int position) {
        ConversationItem item = new ConversationItem();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return item;
        }
        item.jid = string(cursor, "jid");
        String alias = string(cursor, "alias");
        item.name = alias == null || alias.isEmpty() ? JidUtils.parseLocalpart(item.jid) : alias;
        item.type = JidUtils.isGroup(item.jid) ? ConversationItem.TYPE_GROUP
                : JidUtils.isBroadcast(item.jid) ? ConversationItem.TYPE_BROADCAST
                : JidUtils.isService(item.jid) ? ConversationItem.TYPE_SERVICE : ConversationItem.TYPE_ONE_TO_ONE;
        item.position = position;
        item.pinned = number(cursor, "pinned_date") > 0;
        item.flagged = item.pinned;
        item.blocked = number(cursor, "is_blocked") != 0;
        item.member = true;
        item.followed = number(cursor, "is_service_registered") != 0;
        return item;
    }

    /** Selects or unselects the row; the page hears the new selection. */
    public void toggleSelection(int position) {
        String jid = getKey(position);
        if (jid == null || !selectable) {
            return;
        }
        if (selectedItems.remove(jid) == null) {
            selectedItems.put(jid, getItem(position));
        }
        updateSelectionState();
    }

    /** Tells the page the selection: its count as the title, or that it is empty. */
    public void updateSelectionState() {
        if (selectedItems.isEmpty()) {
            selectionMode = false;
            callback.onSelectionCleared();
            return;
        }
        if (!selectionActive) {
            callback.startMultiChoiceMode();
        }
        callback.setSelectionTitle(getSelectionCountText());
        callback.setDeleteEnabled(true);
    }

    @Override
    public void setSelectionMode(boolean on) {
        selectionActive = on;
        selectionMode = on;
        if (!on) {
            clearSelection();
        }
    }

    @Override
    public void clearSelection() {
        selectedItems.clear();
        selectionMode = false;
        notifyDataSetChanged();
    }

    /** The single selected row (the first, when several are). */
    public ConversationItem getSelectedItem() {
        Iterator<ConversationItem> it = selectedItems.values().iterator();
        return it.hasNext() ? it.next() : null;
    }

    public String getSelectedJid() {
        ConversationItem item = getSelectedItem();
        return item == null ? null : item.jid;
    }

    /** Redraws the rows between the two positions whose jid is in the list. */
    public void refreshRows(RecyclerView recyclerView, int first, int last, List<String> jids) {
        if (first < 0 || last < first) {
            return;
        }
        for (int position = first; position <= last; position++) {
            String key = getKey(position);
            if (key != null && jids.contains(key)) {
                notifyItemChanged(position);
            }
        }
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    /** The list's context (for its analytics events). */
    static Context access$2900(ConversationRecyclerAdapter adapter) {
        return adapter.context;
    }

    /** The list's context (where its snackbars show). */
    static Context access$3100(ConversationRecyclerAdapter adapter) {
        return adapter.context;
    }

    /** The contacts permission is held: opens the person's info screen. */
    static void access$3200(ConversationRecyclerAdapter adapter, String jid) {
        adapter.context.startActivity(new android.content.Intent(adapter.context, ContactInfoActivity.class)
                .putExtra("EXTRA_JID", jid));
    }

    /** One of the list's hidden strings: its table is not in the build, so this refuses. */
    public static String decryptString(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (cipherTable[offset + i] ^ i * cipherSeed ^ key);
        }
        return new String(chars);
    }
}
