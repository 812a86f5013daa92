/*
 * Plays a sticker as a looping frame animation cut from one sprite sheet. loadStickerData stores
 * the sticker and the start flag, then loadBitmap fetches the sheet asynchronously. When the sheet
 * arrives, createAnimationDrawable slices it through getImagePart, which caches each slice by url
 * and offset, and runAnimation sets the result as the background. Both fields must be set before a
 * load completes, because the callback reads them.
 */
package com.selradex.sticker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.sysabex.entities.Sticker.Sticker;

import unnamed.BitmapCache;
import unnamed.ImageLoader;
import unnamed.ImageTarget;

public class AnimatedStickerImageView extends ImageView {

    /**
     * The callback unboxes this flag, so loadStickerData has to set it before any bitmap arrives.
     */
    private Boolean mStartAnimation;
    private Sticker mStickerData;
    private ImageTarget loadtarget;


    public AnimatedStickerImageView(Context context) {
        super(context);
    }

    public AnimatedStickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedStickerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadStickerData(Sticker stickerData, Boolean startAnimation){
        mStickerData = stickerData;
        mStartAnimation = startAnimation;

        loadBitmap(mStickerData.getUrl());
    }

    private void runAnimation(AnimationDrawable animationDrawable){
        // The animation is the background, so it draws behind any image content. Passing restart
        // as true starts it from the first frame.
        setBackgroundDrawable(animationDrawable);
        animationDrawable.setVisible(true,true);
        // Start the animation
        animationDrawable.start();
    }

    private AnimationDrawable createAnimationDrawable(final String url, final Bitmap bitmap){
        int frame_width = mStickerData.getFrameWidth();
        int frame_height = mStickerData.getFrameHeight();
        int row_count = mStickerData.getRowCount();
        int col_count = mStickerData.getColCount();
        int frame_count = mStickerData.getFrameCount();

        // The duration is treated as seconds and scaled to the milliseconds addFrame expects; for
        // example, a duration of 3 over 3 frames gives 1000 ms per frame.
        int duration_per_frame = (int)(mStickerData.getDuration()/frame_count * 1000);

        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Not one-shot, so the frames repeat until stopped.
        animationDrawable.setOneShot(false);

        // frame_count falls by one per slice, so a partly filled last row stops early; for
        // example, 3 columns, 2 rows and 5 frames yield 3 slices and then 2.
        for(int row = 0; row < row_count && frame_count > 0 ; row++) {
            for (int col = 0; col < col_count && frame_count > 0; col++, frame_count--) {
                int x = col * frame_width;
                int y = row * frame_height;

                Bitmap spritePart = getImagePart(url, bitmap, x, y, frame_width, frame_height);

                BitmapDrawable frame = new BitmapDrawable(getContext().getResources(), spritePart);
                // Frames are added row by row, left to right, which sets the playback order.
                animationDrawable.addFrame(frame, duration_per_frame);
            }
        }

        return animationDrawable;
    }

    public void loadBitmap(final String url) {
        // A new target per call, so the frames are cached under the current url;
        // the field keeps a strong reference while the load runs.
        loadtarget = new ImageTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {
                // The identity check drops results from an earlier load that a later call has
                // replaced.
                if(mStartAnimation && loadtarget == this) {
                    AnimationDrawable animationDrawable = createAnimationDrawable(url, bitmap);
                    runAnimation(animationDrawable);
                }
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }

        };

        ImageLoader.get(getContext()).load(url).into(loadtarget);
    }

    private Bitmap getImagePart(String url, Bitmap sourceBitmap , int x, int y, int width, int height){

        // The key holds only the url and the offset, so a url is assumed to always use the same
        // frame size.
        String key = url + "_" + x + "_" + y;

        Log.i("Cache key", key);

        Bitmap bitmap = BitmapCache.getInstance().get(key);
        if(bitmap != null){
            Log.i("cached bitmap", bitmap.toString());
        }else{
            // Copies the region with an identity matrix and filtering on, and the copy is then
            // cached for reuse.
            bitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height,
                    new Matrix(), true);

            BitmapCache.getInstance().put(key, bitmap);
        }

        return bitmap;
    }

}
