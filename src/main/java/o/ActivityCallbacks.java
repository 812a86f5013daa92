package o;

import android.os.Bundle;

/**
 * The screen hosting the older chat list: which chat it has open, and a text it shows on a chat's row; and what a
 * screen's host hands on: the options a list screen hears, and the location events.
 */
public interface ActivityCallbacks {
    boolean isSelected(String jid);

    String getLabel(String jid);

    interface Listener {
        void onInitialize(Bundle savedInstanceState);

        void onOptionSelected(int position);
    }

    interface EventListener {
        void onEvent(LocationEvent event);
    }
}
