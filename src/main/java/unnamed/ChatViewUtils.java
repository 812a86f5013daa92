package unnamed;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;

/** Looks up parts of a chat row. */
public final class ChatViewUtils {
    private ChatViewUtils() {
    }

    /** The row's message text (id message_text); null when the row has none. */
    public static TextView findMessageTextView(View row) {
        View view = row.findViewById(R.id.message_text);
        return view instanceof TextView ? (TextView) view : null;
    }
}
