package o;

import com.sysabex.bip.ui.saac.BipGamingFragment;

import io.reactivex.functions.BiFunction;

/** Joins the app's info and the load parameters into the games screen's request (Try again). */
public final class AppInfoCombiner implements BiFunction<AppInfo, GamingContract.LoadParams, AppInfo.ScreenState> {
    public static final AppInfoCombiner INSTANCE = new AppInfoCombiner();

    @Override
    public AppInfo.ScreenState apply(AppInfo appInfo, GamingContract.LoadParams params) {
        return BipGamingFragment.newViewState(appInfo, params);
    }
}
