package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.CursorUtils;

import java.util.List;

/**
 * The search list's messages (a messages row: message_body without extra_a): the chat it is in and its text (the
 * caption when it has one) on one line, the searched words marked.
 */
public class MessagesDelegate extends AdapterDelegate {

    public MessagesDelegate(SearchContext searchContext) {
        super(searchContext, R.layout.list_item_search_message);
    }

    @Override
    public boolean isForCursor(Cursor cursor) {
        return CursorUtils.hasColumn(cursor, "message_body") && !CursorUtils.hasColumn(cursor, "extra_a");
    }

    @Override
    protected ItemInfo itemInfo(Cursor cursor) {
        String jid = orElse(text(cursor, "jid"), text(cursor, "group_jid"));
        return new ItemInfo(jid, text(cursor, "pid"), orElse(text(cursor, "alias"), jid));
    }

    @Override
    protected void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo) {
        ((TextView) view.findViewById(R.id.search_messages_conversation_text)).setText(itemInfo.getName());
        String body = orElse(text(cursor, "caption"), text(cursor, "message_body"));
        ((TextView) view.findViewById(R.id.search_messages_body_text))
                .setText(marked(words, body == null ? "" : body.replace("\n", "")));
    }
}
