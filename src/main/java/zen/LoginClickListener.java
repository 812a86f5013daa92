package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** The welcome's (or the menu's) sign-in button: sign-in is the host's (not offered here), the request is recorded. */
public class LoginClickListener implements View.OnClickListener {
    public LoginClickListener(ZenTopView view) {
    }

    public LoginClickListener(com.yandex.zenkit.feed.ZenProfileView view) {
    }

    @Override
    public void onClick(View v) {
        IceboardHost.trackLoginRequest();
    }
}
