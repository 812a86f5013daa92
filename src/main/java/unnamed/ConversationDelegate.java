package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.CursorUtils;

import java.util.List;

import common.PermissionCallback;

/**
 * The search list's chats (a conversations row: last_message_pid): the chat's name with the searched words marked,
 * its last message and unread count. The avatar opens the chat partner's contact, so it asks the contacts
 * permission first (the screen's permission manager) and hands the row on once it is granted.
 */
public class ConversationDelegate extends AdapterDelegate {
    private final CallHistoryCallback permissionManager;

    public ConversationDelegate(SearchContext searchContext, CallHistoryCallback permissionManager) {
        super(searchContext, R.layout.list_item_search_conversation);
        this.permissionManager = permissionManager;
    }

    @Override
    public boolean isForCursor(Cursor cursor) {
        return CursorUtils.hasColumn(cursor, "last_message_pid");
    }

    @Override
    protected ItemInfo itemInfo(Cursor cursor) {
        String jid = text(cursor, "jid");
        return new ItemInfo(jid, jid, orElse(text(cursor, "alias"), jid));
    }

    @Override
    protected void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo) {
        ((TextView) view.findViewById(R.id.txt_conversation_alias)).setText(marked(words, itemInfo.getName()));
        ((TextView) view.findViewById(R.id.txt_conversation_message)).setText(text(cursor, "last_message"));
        view.findViewById(R.id.txt_conversation_sender).setVisibility(View.GONE);
        int unread = CursorUtils.getInt(cursor, "unread_msg_count");
        TextView count = view.findViewById(R.id.mainListItemCountText);
        count.setText(String.valueOf(unread));
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.isBlockedLayout)
                .setVisibility(CursorUtils.getInt(cursor, "is_blocked") == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.userPhoto).setOnClickListener(v -> permissionManager.requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                if (itemActionListener != null) itemActionListener.onAvatarClick(itemInfo);
            }
        }));
    }
}
