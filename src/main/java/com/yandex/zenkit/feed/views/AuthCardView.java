/*
 * Shows an authorization prompt card with a title, text, a styled button and an optional icon
 * loaded by URL. setup finds the child views, wires the button's click listener and creates the
 * image holder, so it must run before bind and recycle. bind fills the views from the feed item
 * and starts the image load. recycle cancels that load and clears the icon through unbindImage.
 * onShown reports the card through cardEvents only when a callback is set.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.AuthClickListener;
import zen.AuthImageListener;
import zen.FeedCardView;
import zen.FeedContext;
import zen.FeedItem;
import zen.ImageHolder;
import zen.ImageListener;
import zen.ViewUtils;

public class AuthCardView extends FeedCardView {
    private View.OnClickListener clickListener = new AuthClickListener(this);
    private TextView authButton;
    public ImageView icon;
    public ImageHolder imageHolder;
    private ImageListener loadCallback = new AuthImageListener(this);
    private TextView textView;
    private TextView titleView;

    public AuthCardView(Context context) {
        super(context);
    }

    public AuthCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void unbindImage() {
        // Cancels any pending load, drops the listener and resets the holder before blanking the
        // icon, so the holder is empty for the next bind.
        this.services.imageLoader.get().cancel(this.imageHolder);
        this.imageHolder.removeListener(this.loadCallback);
        this.imageHolder.reset();
        ViewUtils.setImageBitmap(this.icon, (Bitmap) null);
    }

    @Override // zen.FeedCardView
    public final void recycle() {
        unbindImage();
    }

    @Override // zen.FeedCardView
    public final void setup(FeedContext cardContext) {
        this.titleView = (TextView) findViewById(R.id.card_title);
        this.textView = (TextView) findViewById(R.id.card_text);
        this.authButton = (TextView) findViewById(R.id.card_auth_start);
        this.icon = (ImageView) findViewById(R.id.card_icon);
        ViewUtils.setOnClickListener(this.authButton, this.clickListener);
        this.imageHolder = new ImageHolder();
    }

    @Override
    public final void bind(FeedItem cardContent) {
        ViewUtils.setText(this.titleView, cardContent.getTitle());
        ViewUtils.setText(this.textView, cardContent.getText());
        ViewUtils.setText(this.authButton, cardContent.getButton().label);
        try {
            // Color.parseColor throws on a null or unknown color string; the text then falls back
            // to -1, opaque white, and the background below to -16777216, opaque black.
            ViewUtils.setTextColor(this.authButton, Color.parseColor(cardContent.getButton().textColor));
        } catch (Exception e) {
            ViewUtils.setTextColor(this.authButton, -1);
        }
        try {
            ViewUtils.setBackgroundColor(this.authButton, Color.parseColor(cardContent.getButton().backgroundColor));
        } catch (Exception e2) {
            ViewUtils.setBackgroundColor(this.authButton, -16777216);
        }
        String s = cardContent.getImageUrl();
        // An empty URL or the literal text "null" counts as no image, so the icon is cleared
        // instead of loading.
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            unbindImage();
            return;
        }
        this.services.imageLoader.get().load(s, this.imageHolder);
        this.imageHolder.addListener(this.loadCallback);
        // Shows whatever bitmap the holder has right after the load was requested, which may be
        // none yet.
        ViewUtils.setImageBitmap(this.icon, this.imageHolder.getBitmap());
    }

    @Override // zen.FeedCardView
    public final void onShown() {
        if (this.callback != null) {
            this.cardEvents.report(this.callback);
        }
    }
}
