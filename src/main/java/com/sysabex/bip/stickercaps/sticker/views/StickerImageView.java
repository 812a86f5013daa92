/*
 * A square 60dp image cell for one sticker, which loads the sticker's URL through Glide or shows a
 * placeholder drawable when there is no URL.
 */
package com.sysabex.bip.stickercaps.sticker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.AbsListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;

import common.ImageTransition;
import o.ViewUtils2;
import com.sysabex.biputil.glide.GlideRequests;

public class StickerImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ImageTransition transitionHelper;

    public StickerImageView(Context context) {
        super(context);
        transitionHelper = new ImageTransition();
        // AbsListView.LayoutParams is the type an AbsListView expects of its children; 60dp is
        // converted to pixels for both width and height.
        int size = ViewUtils2.dpToPx(60.0f);
        setLayoutParams(new AbsListView.LayoutParams(size, size));
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        transitionHelper = new ImageTransition();
        int size = ViewUtils2.dpToPx(60.0f);
        setLayoutParams(new AbsListView.LayoutParams(size, size));
    }

    // Falls back to the placeholder drawable when there is no sticker or no URL.
    public final void loadSticker(Sticker sticker, RequestListener<Bitmap> bitmapImageViewTarget) {
        Integer tempDrawable = R.drawable.deletepack;
        if (sticker != null) {
            // Each load goes through the application context, so the request follows the app's
            // lifecycle rather than that of the hosting screen.
            if (sticker.getUrl() != null) {
                // Without a listener the default load is used. With one, asBitmap makes the
                // request decode to a Bitmap so it matches the RequestListener<Bitmap> type.
                if (bitmapImageViewTarget == null)
                    ((GlideRequests) Glide.with(getContext().getApplicationContext())).load(sticker.getUrl()).into(this);
                else {
                    ((GlideRequests) Glide.with(getContext().getApplicationContext()))
                            .asBitmap()
                            .load(sticker.getUrl())
                            .listener(bitmapImageViewTarget)
                            .into(this);
                }
            } else {
                ((GlideRequests) Glide.with(getContext().getApplicationContext())).load(tempDrawable).into(this);
            }
        } else {
            ((GlideRequests) Glide.with(getContext().getApplicationContext())).load(tempDrawable).into(this);
        }
    }
}
