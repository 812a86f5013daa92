package o;

import android.os.Bundle;

/** What a screen's host hands on: the options a list screen hears, and the location events. */
public interface ActivityCallbacks {

    interface Listener {
        void onInitialize(Bundle savedInstanceState);

        void onOptionSelected(int position);
    }

    interface EventListener {
        void onEvent(LocationEvent event);
    }
}
