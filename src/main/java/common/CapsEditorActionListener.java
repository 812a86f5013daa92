package common;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;

/** The caps caption's keyboard action: the search key (without shift) is taken and does not add a line. */
public final class CapsEditorActionListener implements TextView.OnEditorActionListener {
    public static final CapsEditorActionListener INSTANCE = new CapsEditorActionListener();

    private CapsEditorActionListener() {
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return event != null && CapsEditorActivity.handleEditorAction(actionId, event);
    }
}
