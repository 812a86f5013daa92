package o;

import com.sysabex.bip.ui.saac.BipGamingFragment;

import io.reactivex.functions.BiFunction;

/** Joins the app's info and the load parameters into the games screen's request (the screen's load). */
public final class ScreenCombiner implements BiFunction<AppInfo, GamingContract.LoadParams, AppInfo.ScreenState> {
    public static final ScreenCombiner INSTANCE = new ScreenCombiner();

    @Override
    public AppInfo.ScreenState apply(AppInfo appInfo, GamingContract.LoadParams params) {
        return BipGamingFragment.buildViewState(appInfo, params);
    }
}
