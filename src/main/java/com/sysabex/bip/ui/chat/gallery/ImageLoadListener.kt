/*
 * Glide calls this listener for one gallery cell's image request. When the drawable is ready, it
 * binds the cell's overlay through the holder's bindOverlayInfo. On failure it does nothing, so
 * the overlay stays unbound.
 */
package com.sysabex.bip.ui.chat.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.bip.mediastore.db.MediaFileEntity

/** A gallery cell's picture: once it shows, the cell's overlay (description, GIF badge, video duration) follows. */
class ImageLoadListener(
    private val holder: GalleryRecyclerViewAdapter.MediaViewHolder,
    private val item: MediaFileEntity,
    private val context: Context,
    private val roundedCorners: Boolean,
) : RequestListener<Drawable> {
    /**
     * Returning false leaves the failure to Glide's normal error handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean,
    ): Boolean {
        GalleryRecyclerViewAdapter.MediaViewHolder.bindOverlayInfo(holder, item, context, roundedCorners)
        // False tells Glide the resource was not consumed here, so Glide still sets the drawable
        // on its target after the overlay is bound.
        return false
    }
}
