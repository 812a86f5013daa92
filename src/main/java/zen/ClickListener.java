package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenProfileView;

/** A tap on the panel's own buttons closes the menu. */
public class ClickListener implements View.OnClickListener {
    private final ZenProfileView view;

    public ClickListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
