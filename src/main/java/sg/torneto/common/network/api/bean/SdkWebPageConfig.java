/*
 * Holds display settings for a web page: bar visibility and colors, title and its color, loading
 * color and a game flag.
 */
package sg.torneto.common.network.api.bean;

/**
 * H5页面配置
 */
public class SdkWebPageConfig {
    /**
     * 加载中背景
     */
    public String loadingColor;
    /**
     * 导航栏背景色
     */
    public String navigationColor;
    /**
     * 状态栏背景色
     */
    public String statusBarColor;
    /**
     * 标题
     */
    public String title;
    /**
     * 标题颜色
     */
    public String titleColor;
    /**
     * 是否显示状态栏
     */
    public boolean isShowStatusBar;
    /**
     * 是否显示导航栏
     */
    public boolean isShowNavigation;
    /**
     * 是否游戏中
     */
    public boolean isGame;

    /**
     * Leaves every string null and every flag false, so callers can fill fields directly.
     */
    public SdkWebPageConfig() {

    }

    /**
     * Sets every field except isGame, which stays false; each visibility flag comes right before
     * its color in the argument list.
     */
    public SdkWebPageConfig(boolean isShowNavigation, String navigationColor, boolean isShowStatusBar, String statusBarColor, String title, String titleColor, String loadingColor) {
        this.isShowNavigation = isShowNavigation;
        this.navigationColor = navigationColor;
        this.isShowStatusBar = isShowStatusBar;
        this.statusBarColor = statusBarColor;
        this.title = title;
        this.titleColor = titleColor;
        this.loadingColor = loadingColor;
    }

}
