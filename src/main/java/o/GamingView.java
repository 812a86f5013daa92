package o;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/** The games screen as its presenter sees it: its intents and its render. */
public interface GamingView extends MvpView {
    EventStream<GamingContract.LoadParams> loadGamingIntent();

    EventStream<AppInfo> appInfoIntent();

    EventStream<AppInfo.ScreenState> tryAgainIntent();

    EventStream<AppInfo.ScreenState> screenLoadIntent();

    void renderState(GamingContract.Result result);

    ComponentProvider getComponent();
}
