/*
 * Shows one tab of a sticker tab bar: either a market icon, a bundled icon for the built-in
 * "recent" and "popular" tabs, or the image of a sticker resolved from a pack. The layout is
 * inflated once in init, and its static and animated image views are swapped by visibility on each
 * render. renderTabItem stores the pack that a click later passes to the listener. Until
 * renderTabItem is called, the pack is null, and clicks report null.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selradex.sticker.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import unnamed.ImageLoader;
import unnamed.StickerPackResolver;

public class StickerTabbarTabItem extends BipLinearlayout {

    public interface TabItemListener {
        void onStickerSelected(StickersEntity stickersEntity);
    }

    /**
     * Set only by renderTabItem; it stays null for a tab that only ever got renderAsMarketItem.
     */
    private StickersEntity mStickerPack;
    private BipImageView imageView;
    private StickerImageView animatedImageView;
    private BipTextView badge;
    private TabItemListener mTabItemListener;

    public StickerTabbarTabItem(Context context) {
        super(context);
        init();
    }

    public StickerTabbarTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gives an empty string instead of null when no pack has been rendered, such as on the market
     * tab.
     */
    public String getStickerPackId(){
        if(mStickerPack == null) {
            return "";
        }

        return mStickerPack.getId();
    }

    public BipTextView getBadge() {
        return badge;
    }

    public void setTabItemListener(TabItemListener tabItemListener) {
        this.mTabItemListener = tabItemListener;
    }

    private void init() {
        // Attaches the layout to this view, so the findViewById lookups below depend on these ids
        // existing in that layout.
        inflate(getContext(), R.layout.sticker_tabbar_tab_item, this);

        imageView = (BipImageView) findViewById(R.id.imageView);
        animatedImageView = (StickerImageView) findViewById(R.id.animatedImageView);
        badge = (BipTextView) findViewById(R.id.badgeText);
        // The pack is read when the click happens, not when the listener is set, so it reflects
        // the latest renderTabItem call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StickerTabbarTabItem.this.mTabItemListener != null) {
                    StickerTabbarTabItem.this.mTabItemListener.onStickerSelected(mStickerPack);
                }
            }
        });
    }

    /**
     * Leaves mStickerPack as it is, so a reused item still reports its earlier pack on click.
     */
    public void renderAsMarketItem() {
        animatedImageView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sticker_tabbar_market));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);
    }

    public void renderTabItem(StickersEntity stickersEntity) {
        mStickerPack = stickersEntity;

        // Resets to the static view first, so a reused item that showed an animated sticker
        // doesn't keep it visible.
        animatedImageView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);

        // The pack id must be non-null, since equals is called on it directly.
        String id = stickersEntity.getId();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Only the two built-in ids get the centered layout params; sticker images keep the
        // layout's own params.
        if (id.equals("recent")) {
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sticker_tabbar_recent));
            imageView.setLayoutParams(layoutParams);
        } else if (id.equals("popular")) {
            imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.sticker_tab_popular));
            imageView.setLayoutParams(layoutParams);
        } else {
            // When no sticker resolves, nothing is loaded, and the static view keeps whatever
            // drawable it already had.
            Sticker sticker = StickerPackResolver.resolveSticker(stickersEntity);
            if(sticker != null) {
                String image = sticker.getUrl();
                // Animated stickers go to the StickerImageView; static ones are fetched by URL
                // into the plain image view.
                if (sticker.isAnimated()) {
                    animatedImageView.loadSticker(sticker, false);
                    animatedImageView.setVisibility(VISIBLE);

                    imageView.setVisibility(GONE);
                } else {
                    ImageLoader.with(getContext()).load(image).into(imageView);

                    animatedImageView.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                }
            }
        }
    }
}
