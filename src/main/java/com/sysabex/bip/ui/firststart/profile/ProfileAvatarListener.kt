package com.sysabex.bip.ui.firststart.profile

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.bip.ui.settings.ProfileEditActivity

/** The profile editor's avatar load: a loaded picture replaces the default one; a failed load keeps the default. */
class ProfileAvatarListener(private val activity: ProfileEditActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        activity.updateAvatarView(true)
        return true
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.defaultAvatarShown = false
        return false
    }
}
