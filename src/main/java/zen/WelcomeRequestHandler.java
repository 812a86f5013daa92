package zen;

import com.yandex.zenkit.feed.ZenTopView;

/** The server asked for a welcome: the top view shows it. */
public class WelcomeRequestHandler implements WelcomeRequestListener {
    private final ZenTopView view;

    public WelcomeRequestHandler(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onWelcomeRequest(WelcomeRequest request) {
        view.setModeFromFeedController(view.feedController);
    }
}
