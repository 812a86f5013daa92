/*
 * Shows the starred messages in a plain list. onCreate queries the chat provider for message rows
 * whose starred_value is above 0, sorted by date with the newest first. Each row's message_body is
 * bound to a one-line list item, and onDestroy closes that cursor. A view mode other than
 * STARRED's value 1 leaves the list with no cursor, so it shows nothing; a missing extra reads as
 * 0 and counts as such a mode.
 */
package com.sysabex.bip.ui.chat;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/** The saved messages; in STARRED mode, the starred ones (messages whose starred_value is set), newest first. */
public class SavedMessagesActivity extends BaseFragmentActivity {

    public enum ViewMode {
        STARRED(1);

        private final int value;

        ViewMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Cursor mCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.starred_messages_title);
        ListView list = new ListView(this);
        Cursor cursor = getIntent().getIntExtra(Argument.SAVED_MESSAGES_VIEW_MODE, 0) == ViewMode.STARRED.getValue()
                ? getContentResolver().query(ChatProvider.MESSAGES_URI, new String[] { "_id", "message_body" },
                        "starred_value > ?", new String[] { "0" }, "date DESC")
                : null;
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[] { "message_body" }, new int[] { android.R.id.text1 }, 0));
        setContentView(list);
        // Kept only so onDestroy can close it; it is null when the mode was not STARRED.
        mCursor = cursor;
    }

    @Override
    public void onDestroy() {
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
}
