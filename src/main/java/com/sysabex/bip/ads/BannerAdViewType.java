package com.sysabex.bip.ads;

/**
 * Which ad view a screen asks for: the banner and native slots the ad holders load
 * (AdViewHolder, NativeAdViewHolder) and the screens that request them.
 */
public enum BannerAdViewType {
    PRIMARY_BANNER,
    SECONDARY_BANNER,
    TARGETED_BANNER,
    BOTTOM_MARGIN_BANNER,
    TOP_MARGIN_BANNER,
    PRIMARY_NATIVE,
    SECONDARY_NATIVE,
    NATIVE,
    SECONDARY,
    STANDARD,
    DEFAULT,
    FRAGMENT,
    LIST,
    GAMING,
    SERVICES
}
