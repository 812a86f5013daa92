/*
 * Builds a Glide request manager from the photo delegate's context holder and casts it to the
 * app's GlideRequests type.
 */
package com.sysabex.bip.ui.chat.adapter

import com.bumptech.glide.Glide
import com.sysabex.biputil.glide.GlideRequests

internal class BasePhotoDelegateGlide2(private val delegate: BasePhotoDelegate) : () -> GlideRequests {
    override fun invoke(): GlideRequests {
        return Glide.with(delegate.contextHolder.context) as GlideRequests
    }
}
