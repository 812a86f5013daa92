/*
 * Lists each kind of feed card together with the layout resource inflated for it. The declaration
 * order fixes each constant's ordinal() value, so inserting or reordering constants shifts the
 * ordinals of the ones after them. Two kinds share a layout.
 */
package com.yandex.zenkit.feed.views;

import com.yandex.zenkit.R;

public enum CardType {
    EMPTY(R.layout.yandex_zen_feed_card_empty),
    HIDDEN(R.layout.yandex_zen_feed_card_hidden),
    HELPER(R.layout.yandex_zen_feed_card_helper),
    CONTENT_TEXT(R.layout.res_yandex_zen_feed_card_content_text),
    CONTENT_IMAGE(R.layout.res_yandex_zen_feed_card_content_image),
    CONTENT_COMPLEX(R.layout.res_yandex_zen_feed_card_content_complex),
    STORY_TEXT(R.layout.res_yandex_zen_feed_card_story_text),
    STORY_COMPLEX(R.layout.res_yandex_zen_feed_card_story_complex),
    VIDEO(R.layout.yandex_zen_feed_card_video),
    WEB_VIDEO(R.layout.yandex_zen_feed_card_emb_video),
    VIDEO_UILESS(R.layout.yandex_zen_feed_card_video_uiless),
    FEEDBACK_LESS(R.layout.yandex_zen_feed_card_feedback_less),
    FEEDBACK_BLOCK(R.layout.yandex_zen_feed_card_feedback_block),
    SIMILAR(R.layout.yandex_zen_feed_card_similar),
    COMPOSITE_SIMILAR(R.layout.yandex_zen_feed_card_similar_composite),
    AD_FACEBOOK(R.layout.yandex_zen_feed_card_ad_facebook),
    AD_ADMOB(R.layout.yandex_zen_feed_card_ad_admob),
    AD_DIRECT(R.layout.yandex_zen_feed_card_ad_direct),
    AUTH_MINI(R.layout.yandex_zen_feed_card_auth_mini),
    AD_ADMOB_BANNER(R.layout.yandex_zen_feed_card_ad_admob_banner),
    ICEBOARD_WELCOME(R.layout.yandex_zen_feed_card_iceboard_welcome),
    ICEBOARD_GRID(R.layout.yandex_zen_feed_card_iceboard_grid),
    ICEBOARD_BUTTON(R.layout.yandex_zen_feed_card_iceboard_button),
    LICENSE(R.layout.yandex_zen_feed_card_license),
    /**
     * FATAL reuses the hidden card's layout, so FATAL and HIDDEN inflate the same view.
     */
    FATAL(R.layout.yandex_zen_feed_card_hidden);
    
    /**
     * Layout resource id, fixed per constant when the enum class is initialized.
     */
    public final int layoutId;

    private CardType(int layoutId) {
        this.layoutId = layoutId;
    }
}
