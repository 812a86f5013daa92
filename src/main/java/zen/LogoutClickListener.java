package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenProfileView;

/** "Sign out": sign-in is the host's; the request is recorded and the menu closes. */
public class LogoutClickListener implements View.OnClickListener {
    private final ZenProfileView view;

    public LogoutClickListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        IceboardHost.logEvent("logout", "feed", "asked");
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
