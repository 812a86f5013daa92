/*
 * Shows one Zen teaser as a card. The constructor themes the context and inflates the card layout,
 * and update() stores a teaser and binds its domain or logo, title, text and photo into the
 * inflated views. While attached, the view listens for teaser-set changes and theme changes. A
 * teaser change rebinds only when the new set holds this exact teaser object; a theme change
 * throws away and re-inflates the whole subtree before rebinding. All binding goes through
 * updateViewData, which reads the stored teaser, so nothing is shown until update() has been
 * called.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenTeaser;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.annotation.PublicInterface;
import com.yandex.zenkit.config.ZenTheme;

import zen.DeviceUtils;
import zen.TeaserRegistrable;
import zen.TextStyler;
import zen.ThemedContext;
import zen.ViewUtils;

@PublicInterface
public class ZenTeaserView
extends FrameLayout
implements ZenTeasersListener, TeaserRegistrable
{
    /**
     * The teaser currently shown. It is null until update() is called and is compared by reference
     * in onTeasersChanged.
     */
    private ZenTeaser teaser;

    private ImageView logoView;
    private TextView domainView;
    private TextView titleView;
    private TextView textView;
    private ImageView photoView;
    /**
     * Title size in pixels as inflated. Keeping it means the shrink in updateViewData is always
     * applied to the layout's own size and never compounds over repeated updates.
     */
    private float pxTitleSize;

    public ZenTeaserView(Context context) {
        this(context, null, 0);
    }

    public ZenTeaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTeaserView(Context context, AttributeSet attrs, int defStyle) {
        // Wrapping in a ThemedContext is what lets onZenThemeChange later switch the theme by
        // casting getContext().
        super(new ThemedContext(TextStyler.wrap(context), DeviceUtils.getZenTheme()),
                attrs, defStyle);

        getContext().getTheme().applyStyle(DeviceUtils.getThemeProvider().getThemeStyle(), true);

        inflateSubview();
    }

    private void inflateSubview() {
        LayoutInflater.from(getContext()).inflate(R.layout.res_yandex_zen_feed_card_content_teaser, this, true);

        domainView = (TextView)(findViewById(R.id.card_domain_text));
        logoView = (ImageView)(findViewById(R.id.card_domain_logo));
        titleView = (TextView)(findViewById(R.id.card_title));
        textView = (TextView)(findViewById(R.id.card_text));
        photoView = (ImageView)(findViewById(R.id.card_photo));

        // Read right after each inflation, so a re-inflation on a theme change picks up the new
        // theme's title size.
        pxTitleSize = titleView.getTextSize();

        ViewUtils.setVisibility(findViewById(R.id.card_feedback_more), View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.card_feedback_less), View.GONE);
    }

    private void updateViewData() {
        if (teaser == null) {
            return;
        }

        Bitmap image = teaser.getImage();

        // The logo takes the place of the domain text: exactly one of the two is made visible.
        boolean hasLogo = (logoView != null) && teaser.hasLogo();
        // A photo is shown only when the teaser reports an image and the bitmap is already
        // available; otherwise the photo view is hidden.
        boolean hasPhoto = (photoView != null) && teaser.hasImage() && (image != null);

        ViewUtils.setVisibility(domainView, hasLogo ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(logoView,  hasLogo ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(photoView, hasPhoto ? View.VISIBLE : View.GONE);

        setTag(teaser);

        ViewUtils.setText(domainView, teaser.getDomain());
        ViewUtils.setText(titleView, teaser.getTitle());
        ViewUtils.setText(textView, teaser.getText());

        // Adjust card title font size
        //
        boolean titleTooLong = teaser.getTitle().length() > 70;
        // Titles over 70 characters use 80% of the stored size. With a 20px base, a 71-character
        // title gets 16px and a 70-character one keeps 20px.
        float titleSize = pxTitleSize * (titleTooLong ? 0.8f : 1.0f);
        ViewUtils.setTextSize(titleView, titleSize);

        if (hasLogo)  { ViewUtils.setImageBitmap(logoView, teaser.getLogo()); }
        if (hasPhoto) { ViewUtils.setImageBitmap(photoView, image); }
    }

    // Android lifecycle
    //
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removals in onDetachedFromWindow, so a detached view receives neither
        // theme nor teaser callbacks.
        DeviceUtils.addThemeListener(this);
        Zen.addTeasersListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        DeviceUtils.removeThemeListener(this);
        Zen.removeTeasersListener(this);

        super.onDetachedFromWindow();
    }

    // ZenTeasersListener
    //
    @Override
    public void onTeasersChanged(ZenTeasers teasers) {
        for (int i = 0; i < teasers.getSize(); ++i) {
            ZenTeaser t = teasers.getTeaser(i);
            // Reference comparison: the view refreshes only if its own teaser object is part of
            // the changed set, then stops scanning.
            if (teaser == t) {
                updateViewData();
                break;
            }
        }
    }

    // TeaserRegistrable
    //
    @Override
    public void onZenThemeChange(ZenTheme theme) {
        // Reboot the stuff
        //
        removeAllViews();

        ((ThemedContext)getContext()).setZenTheme(theme);
        // Needed because removeAllViews dropped the children and the view fields still point at
        // the old ones; inflating under the new theme rebuilds them before the teaser is rebound.
        inflateSubview();

        updateViewData();
    }

    // Controller events
    //
    public void update(ZenTeaser teaser) {
        this.teaser = teaser;

        updateViewData();
    }
}
