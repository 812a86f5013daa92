package sg.torneto.common.web.view;

/** The screen that hosts a game page: it places the ad views the page's plugins make. */
public interface IWebShell {
    void onCreateAdView(Object adsRoot);

    void onBannerDisplay(int pos, boolean needFullScreen, boolean isDisplay);
}
