package com.sysabex.bip.push

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sysabex.bip.stickers.data.entity.StickerEntity
import com.sysabex.biputil.ViewUtils

/** Loads a sticker's picture (its path or address) into an image view. */
fun ImageView.loadImage(path: String) {
    Glide.with(this).load(path).into(this)
}

object StickerImageLoader {
    /** The sticker's picture, its corners rounded by [cornerDp] (dp); [placeholder] shows while it loads, when given. */
    @JvmStatic
    fun load(view: ImageView, sticker: StickerEntity, placeholder: android.graphics.drawable.Drawable?, cornerDp: Int) {
        Glide.with(view).load(sticker.path)
            .apply(RequestOptions().transform(RoundedCorners(ViewUtils.dpToPx(cornerDp))).placeholder(placeholder))
            .into(view)
    }
}
