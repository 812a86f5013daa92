package com.sysabex.bip.stickers.ui.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Shows a thumbnail once its picture has loaded and hides it when the load fails, then lays out [container]
 * again. [placeholderRows] are the rows of the placeholder the view keeps while it loads (1: one line).
 */
class ThumbnailLoadListener(
    private val thumbnail: ImageView,
    private val container: View,
    @Suppress("unused") private val placeholderRows: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        thumbnail.visibility = View.VISIBLE
        container.requestLayout()
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        thumbnail.setImageDrawable(null)
        thumbnail.visibility = View.GONE
        container.requestLayout()
        return false
    }
}
