package com.yandex.zenkit.feed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yandex.zenkit.ZenAdsOpenHandler;
import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenPageOpenHandler;
import com.yandex.zenkit.annotation.PublicInterface;

/**
 * Contract for the feed's main view. back, rewind, jumpToTop, scrollToTop, setInsets and destroy
 * share their names with StackView's methods.
 */
@PublicInterface
public interface ZenMainView {
	/**
	 * Open teaser
	 * 
	 * @param url
	 */
	void openTeaser(String url);

	/**
	 * Hide zen screen
	 */
	void hide();

	/**
	 * Show zen screen
	 */
	void show();

	/**
	 * Disables animation on feed.
	 */
	void disableAnimationOnClick();

	/**
	 * Enables animation on feed.
	 */
	void enableAnimationOnClick();

	/**
	 * Show menu of feed.
	 */
	void showFeedMenu();

	/**
	 * Called when a feed menu item is clicked
	 * 
	 * @param item
	 */
	void onFeedMenuItemClicked(ZenFeedMenuItem item);

	/**
	 * Returns true if feed in top of list.
	 */
	boolean isOnTopOfFeed();

	/**
	 * Destroys feed
	 */
	void destroy();

	/**
	 * Perform back
	 * 
	 * @return true if back handled
	 */
	boolean back();

	/**
	 * Rewind to base state
	 * 
	 * @return true if rewind performed
	 */
	boolean rewind();

	View asView();

    void setInsets(Rect insets);

    void setAdsOpenHandler(ZenAdsOpenHandler adsOpenHandler);

    void setPageOpenHandler(ZenPageOpenHandler pageOpenHandler);

    void jumpToTop();

    void scrollToTop();

    boolean isLoaded();

    /**
     * This is separate from setHeaderLogo and setWelcomeLogo, which also take a Drawable.
     */
    void setCustomLogo(Drawable logo);

    void setCustomHeader(View header);

    void setHeaderLogo(Drawable logo);

    void setWelcomeLogo(Drawable logo);

    void setMenuOpenAnimationPivot(float screenX, float screenY);
}
