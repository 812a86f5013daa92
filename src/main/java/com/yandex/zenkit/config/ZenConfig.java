/*
 * Abstract settings contract for the feed, read through getters for appearance, image caching and
 * preloading, browser and card opening, teaser layout, identifiers and user info. Only a subset
 * can be changed through this type, by the update methods and resetZenCountry. The protected
 * constructor means instances come only from subclasses.
 */
package com.yandex.zenkit.config;

import android.content.Intent;

import com.yandex.zenkit.annotation.PublicInterface;

import java.util.Map;

import zen.ZenUserInfo;

@PublicInterface
public abstract class ZenConfig {
    protected ZenConfig() {
    }

    public abstract int getActivitiesBackgroundColor();

    public abstract int getActivitiesBackgroundDrawable();

    public abstract AutoPlayMode getAutoPlayMode();

    public abstract boolean getClearCachedCountryOnStart();

    public abstract String getCustomUserId();

    public abstract boolean getDisableInstantPagesPreloading();

    public abstract boolean getEnableImages();

    public abstract boolean getEnableTextOnlyTeasers();

    public abstract long getFeedReloadTimeout();

    public abstract long getFeedStoreTimeout();

    /**
     * Both font maps are raw types, so the compiler checks neither their key types nor their value
     * types.
     */
    public abstract Map getFontPaths();

    public abstract Map getFonts();

    public abstract int getIconsMemCacheByteSize();

    public abstract int getImagesMemCacheByteSize();

    public abstract boolean getLoadTeaserImagesOnDemand();

    public abstract boolean getNewPostsOnTop();

    public abstract boolean getOpenBrowserInNewTask();

    public abstract boolean getOpenCardInWebView();

    @Deprecated
    public abstract boolean getOpenMenuInActivity();

    public abstract boolean getOpenTeaserAsCard();

    public abstract Intent getOpenUrlIntent();

    public abstract boolean getPauseWebViewTimersOnHide();

    public abstract int getPreLoadingImagesCount();

    public abstract int getPreLoadingOnScrollImagesCount();

    public abstract boolean getShowEnableImagesOption();

    public abstract boolean getShowEula();

    public abstract boolean getShowIceboadingBackground();

    public abstract boolean getShowOpenCardInWebViewOption();

    public abstract boolean getShowWelcomeScreen();

    public abstract boolean getShowZenHeader();

    public abstract int getTeasersCount();

    public abstract boolean getTwoColumnMode();

    public abstract boolean getUseSquareImagesForTeasers();

    public abstract int getWebBrowserClearFlags();

    public abstract int getWebBrowserSetFlags();

    @Deprecated
    public abstract boolean getWebVideoEnabled();

    public abstract String getZenClid();

    public abstract String getZenClientName();

    public abstract String getZenCountry();

    public abstract String getZenDeviceId();

    public abstract ZenTheme getZenTheme();

    public abstract String getZenUUID();

    public abstract ZenUserInfo getZenUserInfo();

    /**
     * The counterpart of getZenCountry; it is the only mutator here named reset rather than
     * update.
     */
    public abstract void resetZenCountry(String str);

    /**
     * Each update method, and resetZenCountry, has a matching getter above, e.g.
     * updateTeasersCount and getTeasersCount.
     */
    public abstract void updateActivitiesBackgroundColor(int i);

    public abstract void updateActivitiesBackgroundDrawable(int i);

    public abstract void updateAutoplayMode(AutoPlayMode autoPlayMode);

    public abstract void updateCustomUserId(String str);

    public abstract void updateEnableImages(boolean z);

    public abstract void updateOpenCardInWebView(boolean z);

    public abstract void updateTeasersCount(int i);

    public abstract void updateZenTheme(ZenTheme zenTheme);

    public abstract void updateZenUserInfo(ZenUserInfo userInfo);
}
