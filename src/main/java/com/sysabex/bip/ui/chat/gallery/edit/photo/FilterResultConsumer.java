package com.sysabex.bip.ui.chat.gallery.edit.photo;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/** Shows a rendered photo of the adjust screen (after a bar moved, or after a reset). */
final class FilterResultConsumer implements Consumer<Bitmap> {
    private final PhotoAdjustActivity activity;
    private final int kind;

    FilterResultConsumer(PhotoAdjustActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Bitmap bitmap) {
        activity.imageView.setImageBitmap(bitmap);
    }
}
