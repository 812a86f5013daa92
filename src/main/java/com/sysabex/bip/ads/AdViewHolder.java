/*
 * Binds a list row that hosts one banner ad inside bannerWrapper, with the ad unit, sizes and
 * targeting chosen by BannerAdViewType. bind forwards to loadBanner, which builds a request and
 * creates a PublisherAdView only while the wrapper is empty. It records that view in adViews under
 * its type and passes it to loadRequest, which starts the load and shows the wrapper unless ads
 * are disabled. adConfig, fetched once in the constructor, gates each of these steps, and
 * toAdSizes turns configured size names into AdSize values. bindItem only tints the row and does
 * no ad work.
 */
package com.sysabex.bip.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.HashMap;
import java.util.List;

import o.AdConfig;
import o.AdUnits;
import common.Logger;
import o.ServiceLocator;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public class AdViewHolder extends BipThemeRecyclerViewHolder {

    /**
     * Read only by decode, together with encodedChars; every call site passes its own offset and
     * length into that table.
     */
    private static long decodeKey = -7006446354421075730L;
    private static char[] encodedChars = {};

    public LinearLayout bannerWrapper;
    private AdConfig adConfig;
    /**
     * Keeps one ad view per type, so a recycled holder reuses the view it built instead of adding
     * a second; entries are added only when bannerWrapper has no children.
     */
    private HashMap<BannerAdViewType, PublisherAdView> adViews = new HashMap<>();
    /**
     * An attribute id, not a resolved colour; it is public so a caller can swap it before bindItem
     * applies it.
     */
    public int themeDividerColor = R.attr.themeSectionDividerColor;

    public AdViewHolder(View view) {
        super(view);
        bannerWrapper = view.findViewById(R.id.banner_ad_wrapper);
        // Resolved once per holder; every later enable/disable check reads this instance.
        adConfig = ServiceLocator.get(AdConfig.class);
    }

    @Override
    public final void bindItem(ThemeContext themeContext) {
        // Tints itemView with whatever attribute themeDividerColor holds at bind time.
        ThemeUtils.applyColor(themeContext, itemView, themeDividerColor);
    }

    /**
     * The lock is on the class, and it guards nothing but the constructor call.
     */
    public synchronized static AdViewHolder create(View view) {
        return new AdViewHolder(view);
    }

    /** loadBanner, under the name the services list binds its ad row by. */
    public final void bind(BannerAdViewType adViewType, Context ctx, List<String> keywords) {
        loadBanner(adViewType, ctx, keywords);
    }

    @SuppressLint("CheckResult")
    public final void loadBanner(final BannerAdViewType adViewType, final Context ctx, List<String> keywords) {

        PublisherAdRequest adRequest;
        // Only TARGETED_BANNER carries custom targeting; every other type sends a plain request.
        if (adViewType.equals(BannerAdViewType.TARGETED_BANNER)) {
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            String targetingKey = decode(0, '\ub8ec', 21).intern();
            // With null keywords the targeted request goes out with no custom targeting; a list
            // ["a","b"] is sent as the single value "a,b".
            if (keywords != null) {
                builder.addCustomTargeting(targetingKey, TextUtils.join(",", keywords));
            }
            adRequest = builder.build();
        } else {
            adRequest = new PublisherAdRequest.Builder().build();
        }

        switch (adViewType) {
            case PRIMARY_BANNER:
                // Hidden before the enable check, so an early return leaves no empty gap;
                // loadRequest shows the wrapper again once loading starts.
                ViewVisibility.setVisible(false, bannerWrapper);
                if (!adConfig.isBannerEnabled() || adConfig.isAdDisabled())
                    return;
                //Setup banner view
                if (bannerWrapper.getChildCount() == 0) {
                    // A view is built only on the first bind of an empty wrapper; later binds
                    // fetch it from adViews by type.
                    PublisherAdView adBanner = new PublisherAdView(ctx);
                    adBanner.setAdUnitId(AdUnits.BANNER);
                    // If no sizes are configured, the view gets the single size AdSize.ˏ.
                    if (adConfig.getBannerSizes() != null) {
                        adBanner.setAdSizes(toAdSizes(adConfig.getBannerSizes()));
                    } else {
                        adBanner.setAdSizes(AdSize.ˏ);
                    }
                    bannerWrapper.addView(adBanner);
                    adViews.put(BannerAdViewType.PRIMARY_BANNER, adBanner);
                }

                loadRequest(adRequest, adViews.get(BannerAdViewType.PRIMARY_BANNER));
                break;
            case SECONDARY_BANNER:
                // Same flow as PRIMARY_BANNER and the same ad unit, but the view is stored under
                // the SECONDARY_BANNER key.
                ViewVisibility.setVisible(false, bannerWrapper);
                if (!adConfig.isBannerEnabled() || adConfig.isAdDisabled())
                    return;
                //Setup banner view
                if (bannerWrapper.getChildCount() == 0) {
                    PublisherAdView adBanner = new PublisherAdView(ctx);
                    adBanner.setAdUnitId(AdUnits.BANNER);
                    if (adConfig.getBannerSizes() != null) {
                        adBanner.setAdSizes(toAdSizes(adConfig.getBannerSizes()));
                    } else {
                        adBanner.setAdSizes(AdSize.ˏ);
                    }
                    bannerWrapper.addView(adBanner);
                    adViews.put(BannerAdViewType.SECONDARY_BANNER, adBanner);
                }

                loadRequest(adRequest, adViews.get(BannerAdViewType.SECONDARY_BANNER));
                break;
            case TARGETED_BANNER:
                // Gated by its own flag rather than isBannerEnabled, and the wrapper is not hidden
                // first.
                if (!adConfig.isTargetedBannerEnabled() || adConfig.isAdDisabled())
                    return;
                PublisherAdView adView;
                if (bannerWrapper.getChildCount() == 0) {
                    adView = new PublisherAdView(ctx);
                    adView.setAdUnitId(AdUnits.TARGETED_BANNER);
                    if (adConfig.getTargetedBannerSizes() != null) {
                        adView.setAdSizes(toAdSizes(adConfig.getTargetedBannerSizes()));
                    } else {
                        adView.setAdSizes(AdSize.ˏ);
                    }
                    bannerWrapper.addView(adView);
                    adViews.put(BannerAdViewType.TARGETED_BANNER, adView);
                } else {
                    adView = adViews.get(BannerAdViewType.TARGETED_BANNER);
                }

                // Shows the ad view itself; loadRequest separately decides the wrapper's
                // visibility.
                ViewVisibility.setVisible(true, adView);
                loadRequest(adRequest, adView);
                break;
            case BOTTOM_MARGIN_BANNER:
                if (!adConfig.isBottomMarginBannerEnabled() || adConfig.isAdDisabled())
                    return;
                PublisherAdView adViewStoryBanner;
                if (bannerWrapper.getChildCount() == 0) {
                    // Full width, height wrapping the ad, and an 8dp gap below it; dpToPx converts
                    // 8 dp to pixels for the current density.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margin8dp = ViewVisibility.dpToPx(8f);
                    params.setMargins(0, 0, 0, margin8dp);
                    adViewStoryBanner = new PublisherAdView(ctx);
                    adViewStoryBanner.setAdUnitId(AdUnits.BOTTOM_MARGIN_BANNER);
                    if (adConfig.getBannerSizes() != null) {
                        adViewStoryBanner.setAdSizes(toAdSizes(adConfig.getBannerSizes()));
                    } else {
                        adViewStoryBanner.setAdSizes(AdSize.ˏ);
                    }
                    adViewStoryBanner.setLayoutParams(params);
                    bannerWrapper.addView(adViewStoryBanner);
                    adViews.put(BannerAdViewType.BOTTOM_MARGIN_BANNER, adViewStoryBanner);
                } else {
                    adViewStoryBanner = adViews.get(BannerAdViewType.BOTTOM_MARGIN_BANNER);
                }
                loadRequest(adRequest, adViewStoryBanner);
                break;
            case TOP_MARGIN_BANNER:
                // Unlike the other types, this early return ignores isAdDisabled; that flag is
                // checked below at creation and again in loadRequest.
                if (!adConfig.isTopMarginBannerEnabled())
                    return;
                PublisherAdView adViewStoryScheduleBanner;
                // When ads are disabled no view is built, and the else branch looks the type up in
                // adViews instead.
                if (bannerWrapper.getChildCount() == 0 && !adConfig.isAdDisabled()) {
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margin10dp = ViewVisibility.dpToPx(10f);
                    // The 10dp margin sits above the banner, where BOTTOM_MARGIN_BANNER puts its
                    // 8dp margin below.
                    params.setMargins(0, margin10dp, 0, 0);
                    adViewStoryScheduleBanner = new PublisherAdView(ctx);
                    adViewStoryScheduleBanner.setAdUnitId(AdUnits.TOP_MARGIN_BANNER);
                    if (adConfig.getTopMarginBannerSizes() != null) {
                        adViewStoryScheduleBanner.setAdSizes(toAdSizes(adConfig.getTopMarginBannerSizes()));
                    } else {
                        adViewStoryScheduleBanner.setAdSizes(AdSize.ˏ);
                    }
                    adViewStoryScheduleBanner.setLayoutParams(params);
                    bannerWrapper.addView(adViewStoryScheduleBanner);
                    adViews.put(BannerAdViewType.TOP_MARGIN_BANNER, adViewStoryScheduleBanner);
                } else {
                    adViewStoryScheduleBanner = adViews.get(BannerAdViewType.TOP_MARGIN_BANNER);
                }
                // If ads are disabled, loadRequest hides the wrapper and skips the load.
                loadRequest(adRequest, adViewStoryScheduleBanner);
                break;
            default:
                break;
        }
    }

    private void loadRequest(PublisherAdRequest adRequest, PublisherAdView adViewStoryBanner) {
        // Rechecked here at load time, so the decision uses the flag's current value rather than
        // the one read at the start of loadBanner.
        final boolean isAdDisabled = adConfig.isAdDisabled();
        if (!isAdDisabled) {
            // Logs the ad unit id of the view being loaded before the request goes out.
            Logger.log(decode(21, '\u1a13', 12).intern(), decode(33, '\0', 12).intern() + adViewStoryBanner.getAdUnitId());
            adViewStoryBanner.loadAd(adRequest);
            // The wrapper becomes visible as soon as the request is issued, not when an ad
            // arrives.
            ViewVisibility.setVisible(true, bannerWrapper);
        } else {
            ViewVisibility.setVisible(false, bannerWrapper);
        }

    }

    // Unrecognised size names leave their slot empty.
    private static AdSize[] toAdSizes(List<String> sizes) {
        AdSize[] adSizes;
        if (sizes != null) {
            adSizes = new AdSize[sizes.size()];
            for (int i = 0; i < sizes.size(); i++) {
                String size = sizes.get(i);
                // Names are compared in a fixed order and the first match wins; each comparison
                // decodes its string again for every list element.
                if (size.equals(decode(45, '\0', 6).intern())) {
                    adSizes[i] = AdSize.ˏ;
                } else if (size.equals(decode(51, '\u5b9a', 12).intern())) {
                    adSizes[i] = AdSize.ˎ;
                } else if (size.equals(decode(63, '\0', 16).intern())) {
                    adSizes[i] = AdSize.ˊ;
                } else if (size.equals(decode(79, '\u3672', 6).intern())) {
                    adSizes[i] = AdSize.ʻ;
                } else if (size.equals(decode(85, '\0', 5).intern())) {
                    adSizes[i] = AdSize.ॱॱ;
                } else if (size.equals(decode(90, '\0', 11).intern())) {
                    adSizes[i] = AdSize.ॱ;
                } else if (size.equals(decode(101, '\u7354', 11).intern())) {
                    adSizes[i] = AdSize.ˋ;
                } else if (size.equals(decode(112, '\ua43f', 12).intern())) {
                    adSizes[i] = AdSize.ᐝ;
                } else if (size.equals(decode(124, '\u893c', 15).intern())) {
                    adSizes[i] = AdSize.ʼ;
                }
            }
        } else {
            adSizes = new AdSize[]{AdSize.ˏ};
        }
        return adSizes;
    }

    // Decodes an obfuscated string stored in encodedChars.
    private static String decode(int offset, char mask, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }
}
