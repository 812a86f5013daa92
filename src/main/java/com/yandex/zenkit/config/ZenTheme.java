/*
 * Three feed themes, each tied to a style resource through resId, that carry feature flags, a
 * scroll-offset dimension and an interface version, all identical for every constant.
 */
package com.yandex.zenkit.config;

import com.sysabex.bip.R;
import com.yandex.zenkit.annotation.PublicInterface;

@PublicInterface
public enum ZenTheme {
    LIGHT(R.style.ZenTheme_Light),
    DARK(R.style.ZenTheme),
    TRANSPARENT(R.style.ZenTheme_Transparent);
    
    public final boolean mirroringPreloadContentImages = true;
    public final boolean postProcessAds = true;
    public final int resId;
    public final int scrollOffsetSimilar = R.dimen.zen_scroll_offset_similar;
    public final boolean supportsPullUpInTexts = true;
    public final int interfaceVersion = 2;
    public final boolean useSquareImageIfNeeded = true;

    private ZenTheme(int themeId) {
        this.resId = themeId;
    }
}
