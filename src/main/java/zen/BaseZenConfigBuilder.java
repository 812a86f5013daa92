/*
 * Gathers feed settings through chained setters, each returning the builder, and turns them into a
 * ZenConfig with build(). The built Config reads the builder-only flags (teaser, EULA, header,
 * welcome screen, web view option, two columns, clid, context) from the builder on each call.
 * Values that have an update method live in the Config itself and start from fixed defaults.
 * build() must come after setContext, and many other getters return fixed values.
 */
package zen;

import android.content.Context;
import android.content.Intent;

import com.yandex.zenkit.config.AutoPlayMode;
import com.yandex.zenkit.config.ZenConfig;
import com.yandex.zenkit.config.ZenTheme;

import java.util.Collections;
import java.util.Map;

/** Collects the host app's feed settings; build() gives the configuration Zen.initialize takes. */
public class BaseZenConfigBuilder {
    /**
     * Required: build() throws without it, and the config's client name is this context's package
     * name.
     */
    private Context context;
    private boolean openTeaserAsCard;
    private String zenClid;
    /**
     * These show flags start on, so a builder left alone shows the web view option, EULA, header
     * and welcome screen.
     */
    private boolean showOpenCardInWebViewOption = true;
    private boolean showEula = true;
    private boolean showZenHeader = true;
    private boolean showWelcomeScreen = true;
    /**
     * Off unless setTwoColumnMode is called; no setter here turns it back off.
     */
    private boolean twoColumnMode;
    /**
     * Only the starting theme: Config copies it once, when it is built.
     */
    private ZenTheme zenTheme = ZenTheme.LIGHT;

    public BaseZenConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public BaseZenConfigBuilder setOpenTeaserAsCard(boolean value) {
        openTeaserAsCard = value;
        return this;
    }

    public BaseZenConfigBuilder setZenClid(String clid) {
        zenClid = clid;
        return this;
    }

    public BaseZenConfigBuilder setShowOpenCardInWebViewOption(boolean value) {
        showOpenCardInWebViewOption = value;
        return this;
    }

    public BaseZenConfigBuilder setShowEula(boolean value) {
        showEula = value;
        return this;
    }

    public BaseZenConfigBuilder setShowZenHeader(boolean value) {
        showZenHeader = value;
        return this;
    }

    public BaseZenConfigBuilder setShowWelcomeScreen(boolean value) {
        showWelcomeScreen = value;
        return this;
    }

    public BaseZenConfigBuilder setZenTheme(ZenTheme theme) {
        zenTheme = theme;
        return this;
    }

    public BaseZenConfigBuilder setTwoColumnMode() {
        twoColumnMode = true;
        return this;
    }

    /**
     * Each call makes a new Config over the same builder, so every built config shares its flags.
     */
    public ZenConfig build() {
        if (context == null) throw new IllegalStateException("The feed needs a context");
        return new Config(this);
    }

    /** The built configuration: the builder's values; the few that the app may change later are kept here. */
    static final class Config extends ZenConfig {
        /**
         * Kept by reference, not copied: a builder setter called after build() changes what
         * getters such as getShowEula return.
         */
        private final BaseZenConfigBuilder b;
        private String country;
        private int backgroundColor;
        private int backgroundDrawable;
        /**
         * Wi-Fi-only autoplay until updateAutoplayMode is called.
         */
        private AutoPlayMode autoPlayMode = AutoPlayMode.AUTOPLAY_WIFI_ONLY;
        private String customUserId;
        private boolean enableImages = true;
        private boolean openCardInWebView;
        /**
         * Three teasers until updateTeasersCount; any int is stored as given.
         */
        private int teasersCount = 3;
        /**
         * Copied from the builder, so updateZenTheme changes only this config and a later
         * setZenTheme on the builder has no effect here.
         */
        private ZenTheme theme;
        /**
         * Null until updateZenUserInfo is called, as country and customUserId are until their own
         * setters run.
         */
        private ZenUserInfo userInfo;

        Config(BaseZenConfigBuilder builder) {
            b = builder;
            theme = builder.zenTheme;
        }

        /**
         * Colour and drawable are 0 until their update methods run.
         */
        @Override public int getActivitiesBackgroundColor() { return backgroundColor; }
        @Override public int getActivitiesBackgroundDrawable() { return backgroundDrawable; }
        @Override public AutoPlayMode getAutoPlayMode() { return autoPlayMode; }
        @Override public boolean getClearCachedCountryOnStart() { return false; }
        @Override public String getCustomUserId() { return customUserId; }
        @Override public boolean getDisableInstantPagesPreloading() { return false; }
        @Override public boolean getEnableImages() { return enableImages; }
        @Override public boolean getEnableTextOnlyTeasers() { return false; }
        /**
         * 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours; the L suffix makes the last
         * multiplication long.
         */
        @Override public long getFeedReloadTimeout() { return 3 * 60 * 60 * 1000L; }
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
         */
        @Override public long getFeedStoreTimeout() { return 24 * 60 * 60 * 1000L; }
        @Override public Map getFontPaths() { return Collections.emptyMap(); }
        @Override public Map getFonts() { return Collections.emptyMap(); }
        /**
         * 1 << 20 = 1,048,576 bytes (1 MiB) of icon cache.
         */
        @Override public int getIconsMemCacheByteSize() { return 1 << 20; }
        /**
         * 8 << 20 = 8,388,608 bytes (8 MiB) of image cache.
         */
        @Override public int getImagesMemCacheByteSize() { return 8 << 20; }
        @Override public boolean getLoadTeaserImagesOnDemand() { return false; }
        @Override public boolean getNewPostsOnTop() { return true; }
        @Override public boolean getOpenBrowserInNewTask() { return false; }
        @Override public boolean getOpenCardInWebView() { return openCardInWebView; }
        @Override public boolean getOpenMenuInActivity() { return false; }
        @Override public boolean getOpenTeaserAsCard() { return b.openTeaserAsCard; }
        @Override public Intent getOpenUrlIntent() { return null; }
        @Override public boolean getPauseWebViewTimersOnHide() { return false; }
        @Override public int getPreLoadingImagesCount() { return 3; }
        @Override public int getPreLoadingOnScrollImagesCount() { return 3; }
        @Override public boolean getShowEnableImagesOption() { return false; }
        @Override public boolean getShowEula() { return b.showEula; }
        @Override public boolean getShowIceboadingBackground() { return false; }
        @Override public boolean getShowOpenCardInWebViewOption() { return b.showOpenCardInWebViewOption; }
        @Override public boolean getShowWelcomeScreen() { return b.showWelcomeScreen; }
        @Override public boolean getShowZenHeader() { return b.showZenHeader; }
        @Override public int getTeasersCount() { return teasersCount; }
        @Override public boolean getTwoColumnMode() { return b.twoColumnMode; }
        @Override public boolean getUseSquareImagesForTeasers() { return false; }
        @Override public int getWebBrowserClearFlags() { return 0; }
        @Override public int getWebBrowserSetFlags() { return 0; }
        @Override public boolean getWebVideoEnabled() { return true; }
        @Override public String getZenClid() { return b.zenClid; }
        /**
         * build() refused a null context, so this returns the package name of the context held by
         * the builder, read at call time.
         */
        @Override public String getZenClientName() { return b.context.getPackageName(); }
        @Override public String getZenCountry() { return country; }
        @Override public String getZenDeviceId() { return null; }
        @Override public ZenTheme getZenTheme() { return theme; }
        @Override public String getZenUUID() { return null; }
        @Override public ZenUserInfo getZenUserInfo() { return userInfo; }
        /**
         * Stores the given value as the country that getZenCountry returns.
         */
        @Override public void resetZenCountry(String value) { country = value; }
        @Override public void updateActivitiesBackgroundColor(int value) { backgroundColor = value; }
        @Override public void updateActivitiesBackgroundDrawable(int value) { backgroundDrawable = value; }
        @Override public void updateAutoplayMode(AutoPlayMode value) { autoPlayMode = value; }
        @Override public void updateCustomUserId(String value) { customUserId = value; }
        @Override public void updateEnableImages(boolean value) { enableImages = value; }
        @Override public void updateOpenCardInWebView(boolean value) { openCardInWebView = value; }
        @Override public void updateTeasersCount(int value) { teasersCount = value; }
        @Override public void updateZenTheme(ZenTheme value) { theme = value; }
        @Override public void updateZenUserInfo(ZenUserInfo value) { userInfo = value; }
    }
}
