/*
 * Image view sized as a square list cell. It shows a sticker's image from its URL through
 * ImageLoader, or a default emoji drawable when the sticker or its URL is null. Both constructors
 * fix the size and inject a StickerSerializer from the BipApplication component. String overloads
 * deserialize first and then delegate to the Sticker overload, which does all the loading. When a
 * RequestListener is given, the image is loaded as a bitmap so the listener can receive it.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.entities.Sticker.Sticker;

import javax.inject.Inject;

import com.sysabex.biputil.ViewUtils;
import unnamed.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import unnamed.StickerSerializer;

public class StickerImageView extends BipImageView {
    /**
     * Last sticker passed to loadSticker, stored even when it is null.
     */
    private Sticker mStickerData;

    @Inject
    public StickerSerializer serializer;

    public StickerImageView(Context context) {
        super(context);
        setDimensions();
        // The cast requires the application context to be a BipApplication, or construction fails
        // with ClassCastException.
        BipApplication app = (BipApplication) context.getApplicationContext();
        app.getComponent().inject(this);
    }

    /**
     * Both constructors inject serializer for the String overloads.
     */
    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDimensions();
        BipApplication app = (BipApplication) context.getApplicationContext();
        app.getComponent().inject(this);
    }

    public void loadSticker(String data, Boolean stretch) {

        loadSticker(serializer.deserialize(data), stretch, null);

    }

    public void loadSticker(String data, Boolean stretch, RequestListener<Bitmap> listener) {

        Sticker sticker = serializer.deserialize(data);

        loadSticker(sticker, stretch, listener);

    }

    public void loadSticker(Sticker s, Boolean stretch) {
        loadSticker(s, stretch, null);
    }

    /**
     * Three outcomes: a URL loads through ImageLoader, and a null sticker or a null URL both load
     * the default emoji drawable. stretch is not read here.
     */
    public void loadSticker(Sticker s, Boolean stretch, RequestListener<Bitmap> listener){

        mStickerData = s;

        if(mStickerData != null){
            if(mStickerData.getUrl() != null){
                if(listener == null){
                    ImageLoader.with(getContext().getApplicationContext()).load(mStickerData.getUrl()).into(this);
                }else{
                    // asBitmap matches the RequestListener<Bitmap> type, so the listener receives
                    // the decoded bitmap.
                    ImageLoader.with(getContext().getApplicationContext()).asBitmap().load(mStickerData.getUrl()).listener(listener).into(this);
                }
            }else{
                ImageLoader.with(getContext().getApplicationContext()).load(R.drawable.ic_msg_icon_emoji).into(this);
            }

        }else{
            ImageLoader.with(getContext().getApplicationContext()).load(R.drawable.ic_msg_icon_emoji).into(this);
        }
    }


    /**
     * AbsListView layout params fit this view into a list or grid cell at 60dp square, converted
     * to pixels by ViewUtils. A parent that sets its own params replaces these.
     */
    private void setDimensions() {
        int stickerSize = ViewUtils.dpToPx(60);
        this.setLayoutParams(new AbsListView.LayoutParams(stickerSize, stickerSize));
    }

}
