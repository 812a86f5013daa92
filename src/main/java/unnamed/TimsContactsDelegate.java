package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.biputil.CursorUtils;

import java.util.List;

/**
 * The search list's contacts that use the app (a contacts row: is_tims_user without date or service_id): the name
 * with the searched words marked, the status, and voice and video call buttons.
 */
public class TimsContactsDelegate extends AdapterDelegate {
    private final boolean timsUsers;

    public TimsContactsDelegate(SearchContext searchContext) {
        this(searchContext, true);
    }

    protected TimsContactsDelegate(SearchContext searchContext, boolean timsUsers) {
        super(searchContext, R.layout.list_item_search_contact);
        this.timsUsers = timsUsers;
    }

    @Override
    public boolean isForCursor(Cursor cursor) {
        return CursorUtils.hasColumn(cursor, "is_tims_user") && !CursorUtils.hasColumn(cursor, "date")
                && !CursorUtils.hasColumn(cursor, "service_id")
                && (CursorUtils.getInt(cursor, "is_tims_user") == 1) == timsUsers;
    }

    @Override
    protected ItemInfo itemInfo(Cursor cursor) {
        String jid = text(cursor, "jid");
        return new ItemInfo(jid, jid, orElse(text(cursor, "alias"), orElse(text(cursor, "phone"), jid)));
    }

    @Override
    protected void bind(View view, Context context, Cursor cursor, List<String> words, ItemInfo itemInfo) {
        ((TextView) view.findViewById(R.id.tv_user_alias)).setText(marked(words, itemInfo.getName()));
        String status = timsUsers ? text(cursor, "status_message") : text(cursor, "phone");
        TextView statusText = view.findViewById(R.id.tv_user_status);
        statusText.setText(status);
        statusText.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_invite).setVisibility(View.GONE);
        view.findViewById(R.id.rl_blocked_layout)
                .setVisibility(CursorUtils.getInt(cursor, "is_blocked") == 1 ? View.VISIBLE : View.GONE);
        View voice = view.findViewById(R.id.iv_call_item_voice);
        voice.setVisibility(View.VISIBLE);
        onAction(voice, itemInfo, 0);
        // A contact without the app can only be called on the phone network: no video call.
        View video = view.findViewById(R.id.iv_call_item_video);
        video.setVisibility(timsUsers ? View.VISIBLE : View.GONE);
        onAction(video, itemInfo, 1);
    }
}
