package o;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Observable;

/** The games screen as its presenter sees it: its intents and its render. */
public interface GamingView extends MvpView {
    Observable<GamingContract.LoadParams> loadGamingIntent();

    Observable<AppInfo> appInfoIntent();

    Observable<AppInfo.ScreenState> tryAgainIntent();

    Observable<AppInfo.ScreenState> screenLoadIntent();

    void renderState(GamingContract.Result result);

    ComponentProvider getComponent();
}
