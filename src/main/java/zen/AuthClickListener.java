package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.AuthCardView;

/** The sign-in card's button: sign-in is the host's, so the request is recorded (as the sign-in row's is). */
public class AuthClickListener implements View.OnClickListener {
    private final AuthCardView card;

    public AuthClickListener(AuthCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        IceboardHost.trackLoginRequest();
    }
}
