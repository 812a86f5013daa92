package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.CursorUtils;

import java.util.List;

/**
 * The search list's calls (a call_history row: message_type and raw_number without service_id; one row per partner,
 * day and call kind): the partner's name (or number) with the searched words marked, the call's kind, and a button
 * that calls back the same way (voice or video). A list whose rows are chosen (multiple selection) shows no call
 * button. The row's key is its partner, day and kind, the calls it stands for.
 */
public class CallHistoryDelegate extends AdapterDelegate {
    private final boolean supportsMultipleSelection;

    public CallHistoryDelegate(SearchContext searchContext, boolean supportsMultipleSelection) {
        super(searchContext, R.layout.list_item_call_history_search);
        this.supportsMultipleSelection = supportsMultipleSelection;
    }

    @Override
    public boolean isForCursor(Cursor cursor) {
        return CursorUtils.hasColumn(cursor, "message_type") && CursorUtils.hasColumn(cursor, "raw_number")
                && !CursorUtils.hasColumn(cursor, "service_id");
    }

    @Override
    protected ItemInfo itemInfo(Cursor cursor) {
        String jid = text(cursor, "history_jid");
        return new ItemInfo(jid, jid + "|" + text(cursor, "PARSED_DATE") + "|" + CursorUtils.getInt(cursor, "message_type"),
                orElse(text(cursor, "user_Alias"), text(cursor, "raw_number")));
    }

    @Override
    protected void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(marked(words, itemInfo.getName()));
        boolean voice = "voice".equals(text(cursor, "callType"));
        ((TextView) view.findViewById(R.id.tvCallType))
                .setText(context.getString(voice ? R.string.history_app_voice_call : R.string.history_app_video_call));
        view.findViewById(R.id.tvJoin).setVisibility(View.GONE);
        View call = view.findViewById(R.id.ivCall);
        call.setVisibility(supportsMultipleSelection ? View.GONE : View.VISIBLE);
        onAction(call, itemInfo, voice ? 0 : 1);
    }
}
