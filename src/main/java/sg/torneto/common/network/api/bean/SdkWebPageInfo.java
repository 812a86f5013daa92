/*
 * Adds a page URL to the display settings of SdkWebPageConfig.
 */
package sg.torneto.common.network.api.bean;

public class SdkWebPageInfo extends SdkWebPageConfig {
    /**
     * 网址
     */
    public String url;

    public SdkWebPageInfo() {

    }

    /**
     * Sets only url; all inherited settings keep their defaults of null and false.
     */
    public SdkWebPageInfo(String url) {
        super();
        this.url = url;
    }

    /**
     * Hands the display settings to the parent constructor, so isGame stays false, then sets url.
     */
    public SdkWebPageInfo(String url, boolean isShowNavigation, String navigationColor, boolean isShowStatusBar, String statusBarColor, String title, String titleColor, String loadingColor) {
        super(isShowNavigation, navigationColor, isShowStatusBar, statusBarColor, title, titleColor, loadingColor);
        this.url = url;
    }

}
