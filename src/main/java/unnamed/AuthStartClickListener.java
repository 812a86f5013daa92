package unnamed;

import android.view.View;

import com.yandex.zenkit.feed.views.AuthMiniCardView;

import zen.IceboardHost;

/** The sign-in row's start button: sign-in is the host's, so the request is recorded (as the menu's sign-in is). */
public class AuthStartClickListener implements View.OnClickListener {
    private final AuthMiniCardView card;

    public AuthStartClickListener(AuthMiniCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        IceboardHost.trackLoginRequest();
    }
}
