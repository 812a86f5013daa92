/*
 * Configures the home screen's status bar, navigation bar and title, and lists the SdkHomeModel
 * modules it holds; the flags default to false and the list to null.
 */
package sg.torneto.common.network.api.bean;

import java.util.List;

public class SdkHomeConfig {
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
     * 模块列表
     */
    public List<SdkHomeModel> list;


}
