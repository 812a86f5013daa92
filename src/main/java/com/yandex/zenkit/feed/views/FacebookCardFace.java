/*
 * Binds one Facebook native ad into a card face. setup caches the child views by id, bindData
 * fills them from the NativeAd held by the Ad and starts the cover and icon image loads, and
 * resetFace cancels those loads and clears the views so the face can be reused. The nativeAd field
 * is shared by bindData, resetFace and the show, hide, attach and detach callbacks, which call
 * nativeAd.a(this) or nativeAd.z() only while an ad is bound. setup must run before bindData,
 * because title, body and action are used there without null checks.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.yandex.zenkit.R;

import unnamed.Ad;
import unnamed.AdSession;
import unnamed.CardStyle;
import unnamed.CardStyleBuilder;
import unnamed.CoverImageListener;
import unnamed.IconImageListener;

import zen.CardColors;

public class FacebookCardFace extends SponsoredCardFace {
    /**
     * Pixel size of the title, read on each bind so resetFace can restore it; it stays 0 until the
     * first bind.
     */
    private float titleTextSize;

    private ImageView coverImage;
    private ImageView iconImage;
    private TextView title;
    private TextView domain;
    private TextView body;
    private TextView action;

    private NativeAd nativeAd;

    /**
     * Both listeners are created with this face; bindData adds them to the bitmap holders and
     * resetFace removes them.
     */
    private Ad coverListener = new CoverImageListener(this);
    private Ad iconListener = new IconImageListener(this);

    public FacebookCardFace(Context context) {
        super(context);
        titleTextSize = 0F;
    }

    public FacebookCardFace(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextSize = 0F;
    }

    public FacebookCardFace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleTextSize = 0F;
    }

    public static ImageView getCoverImage(FacebookCardFace face) {
        return face.coverImage;
    }

    public static ImageView getIconImage(FacebookCardFace face) {
        return face.iconImage;
    }

    @Override
    protected final CardStyle buildStyle() {
        CardStyleBuilder builder;
        // In the multi face type only the action button is put on the builder, so colorize tints
        // nothing else; every other type, including a null faceType, also styles the card, texts,
        // gradient overlay and sponsored header.
        if ("multi".equals(faceType)) {
            builder = new CardStyleBuilder();
            builder.button = action;
        } else {
            builder = new CardStyleBuilder();
            builder.card = this;
            builder.button = action;
            builder.description = body;
            builder.domain = domain;
            builder.title = title;
            builder.shadowLayer = (ImageView) findViewById(R.id.card_photo_gradient);
            builder.sponsoredHeader = (TextView) findViewById(R.id.sponsored_header);
        }
        return builder.build();
    }

    @Override
    protected final CardColors getCardColors(Ad ad) {
        // Only the single type reads the cover colors; small, multi or unset types use the icon
        // colors. A missing key gives null, and colorize then changes nothing.
        if ("single".equals(faceType)) {
            return (CardColors) ad.getExtras().getSerializable("COVER_CARD_COLORS");
        }
        return (CardColors) ad.getExtras().getSerializable("ICON_CARD_COLORS");
    }

    @Override
    public final void setup(AdSession session, SponsoredCardView cardView) {
        super.setup(session, cardView);
        // Any lookup can return null when a face layout lacks that id, which is why domain, cover
        // and icon are null-checked later.
        coverImage = (ImageView) findViewById(R.id.card_cover);
        iconImage = (ImageView) findViewById(R.id.card_icon);
        title = (TextView) findViewById(R.id.card_title);
        domain = (TextView) findViewById(R.id.card_domain);
        body = (TextView) findViewById(R.id.card_body);
        action = (TextView) findViewById(R.id.card_action);
    }

    @Override
    public final void onShow() {
        registerAdView();
    }

    @Override
    public final void onHide() {
        unregisterAdView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerAdView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterAdView();
    }

    private void registerAdView() {
        // With no ad bound this is a no-op, so an attach or show before the first bind is
        // harmless.
        if (nativeAd != null) {
            nativeAd.a(this);
        }
    }

    private void unregisterAdView() {
        if (nativeAd != null) {
            nativeAd.z();
        }
    }

    @Override
    protected final void resetFace() {
        // Each holder has its pending load cancelled before its listener is removed and it is
        // cleared, then the view's bitmap is dropped.
        if (coverImage != null) {
            imageLoader.cancel(coverBitmapHolder);
            coverBitmapHolder.removeListener(coverListener);
            coverBitmapHolder.clear();
            coverImage.setImageBitmap(null);
        }
        if (iconImage != null) {
            iconImageLoader.cancel(iconBitmapHolder);
            iconBitmapHolder.removeListener(iconListener);
            iconBitmapHolder.clear();
            iconImage.setImageBitmap(null);
        }

        if (nativeAd != null) {
            nativeAd.z();
        }
        // Null text keeps the scale at 1, so the title goes back to the size stored at the last
        // bind.
        adjustTextSize(title, null, titleTextSize);
    }

    @Override
    protected final void bindData(Ad ad) {
        // A null ad returns before markBound; a null native ad returns after markBound, with the
        // nativeAd field now null and the views keeping their old text.
        if (ad == null) {
            return;
        }
        ad.markBound();
        nativeAd = (NativeAd) ad.getNativeAd();
        if (nativeAd == null) {
            return;
        }

        title.setText(nativeAd.h());
        body.setText(nativeAd.j());
        if (domain != null) {
            CharSequence domainText = nativeAd.m();
            if (domainText != null && domainText.length() > 0) {
                domain.setVisibility(View.VISIBLE);
                domain.setText(domainText);
            } else {
                domain.setVisibility(View.GONE);
            }
        }
        action.setText(nativeAd.l());

        // This relies on resetFace having restored the size: reading a size that is already scaled
        // would shrink it again. For example, 20px with a 60-character title becomes 15px.
        titleTextSize = title.getTextSize();
        adjustTextSize(title, title.getText(), titleTextSize);

        if (coverImage != null) {
            // Mirrored faces show a prebuilt bitmap from the Ad extras and load nothing; otherwise
            // the load starts, the holder's current bitmap is shown, and the listener is attached
            // to the holder.
            if (mirrorPhoto) {
                coverImage.setImageBitmap((Bitmap) ad.getExtras().getParcelable("COVER_MIRRORED_IMAGE"));
            } else if (nativeAd.f() != null) {
                imageLoader.load(nativeAd.f().a(), coverBitmapHolder, null);
                coverImage.setImageBitmap(coverBitmapHolder.getBitmap());
                coverBitmapHolder.addListener(coverListener);
            }
        }

        if (iconImage != null && nativeAd.e() != null) {
            iconImageLoader.load(nativeAd.e().a(), iconBitmapHolder, null);
            iconImage.setImageBitmap(iconBitmapHolder.getBitmap());
            iconBitmapHolder.addListener(iconListener);
        }
        // Runs only after every view has been filled.
        registerAdView();

        // The helper exists only when the adaptive margins attribute was set, because
        // readAttributes creates it only then.
        if (adaptiveTextMargins && (adaptiveTextHelper != null)) {
            adaptiveTextHelper.apply(null, action, title, domain, body);
        }
    }
}
