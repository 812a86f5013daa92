package zen;

import android.view.View;

/** One screen of a multi-feed view: its name, its view, and its header (null: the screen has none). */
public class ScreenEntry {
    public final String name;
    public final View view;
    public final ScreenHeaderView header;

    public ScreenEntry(String name, View view, ScreenHeaderView header) {
        this.name = name;
        this.view = view;
        this.header = header;
    }
}
