package com.sysabex.bip.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import o.ChatUtils
import com.bumptech.glide.RequestBuilder as GlideRequestBuilder
import com.sysabex.biputil.glide.GlideRequests as GlideRequestManager
import com.sysabex.biputil.ViewUtils
import o.StickerSettings
import o.ThemeDrawableFallback
import o.ThemeDrawableLoader

object EmptyProfilePhotoHelper {
    @JvmStatic
    private fun defaultDrawableFor(id: String? = null, type: PhotoType = PhotoType.PROFILE): Drawable? {
        return resolveDrawableFor(id, type, true)
    }

    @JvmStatic
    fun defaultDrawable(): Drawable? = defaultDrawableFor()

    @JvmStatic
    fun drawableFor(id: String?): Drawable? = defaultDrawableFor(id)

    @JvmStatic
    fun drawableFor(id: String?, type: PhotoType): Drawable? = defaultDrawableFor(id, type)

    @JvmStatic
    fun requestFor(id: String? = null, type: PhotoType = PhotoType.PROFILE): GlideRequestBuilder<Drawable> {
        val requestManager = Glide.with(BipApplication.getAppContext()) as GlideRequestManager
        return requestManager.load(resolveDrawableFor(id, type, true)).load(resolveDrawableFor(id, type, true)).circleCrop()
    }

    @JvmStatic
    private fun emptyRequest(id: String? = null, type: PhotoType = PhotoType.PROFILE): GlideRequestBuilder<Drawable> {
        return (Glide.with(
            BipApplication.getAppContext()
        ) as GlideRequestManager)
            .load(resolveDrawableFor(id, type, true))
            .centerCrop()
    }

    @JvmStatic
    fun defaultRequest(): GlideRequestBuilder<Drawable> = emptyRequest()

    @JvmStatic
    fun profileRequest(id: String?): GlideRequestBuilder<Drawable> = emptyRequest(id)

    @JvmStatic
    fun avatarRequest(id: String?): GlideRequestBuilder<Drawable> = requestFor(id)

    @JvmStatic
    fun defaultAvatarRequest(): GlideRequestBuilder<Drawable> = requestFor()

    @JvmStatic
    private fun loadInto(context: Context?, view: ImageView?, id: String? = null,
                         type: PhotoType = PhotoType.PROFILE, defaultWhenEmpty: Boolean = true) {
        if (!ViewUtils.isContextValid(context, true)) return
        val imageView = view ?: return
        (Glide.with(context!!) as GlideRequestManager)
            .load(resolveDrawableFor(id, type, defaultWhenEmpty))
            .centerCrop()
            .into(imageView)
    }

    @JvmStatic
    fun loadProfile(context: Context?, imageView: ImageView?, id: String?) {
        loadInto(context, imageView, id)
    }

    @JvmStatic
    fun clearImage(context: Context?, imageView: ImageView?) {
        loadInto(context, imageView, null, PhotoType.PROFILE, true)
    }

    // The themed attribute is tried first, the bundled drawable is the fallback.
    @JvmStatic
    fun getDefaultDrawable(type: PhotoType): Drawable? {
        val theme = StickerSettings.instance().currentTheme()
        val getInitials = when (type) {
            PhotoType.PROFILE -> com.sysabex.bip.R.attr.themeStyleEmptyProfileDrawable
            PhotoType.AVATAR -> com.sysabex.bip.R.attr.themeStyleEmptyAvatarDrawable
        }
        val getSecond = when (type) {
            PhotoType.PROFILE -> com.sysabex.bip.R.drawable.ic_empty_profile
            PhotoType.AVATAR -> com.sysabex.bip.R.drawable.ic_empty_avatar
        }
        return ThemeDrawableLoader.a(theme, getInitials) ?: ThemeDrawableFallback.getDrawable(theme, getSecond)
    }

    @JvmStatic
    fun getGroupDrawable(type: PhotoType): Drawable? {
        val theme = StickerSettings.instance().currentTheme()
        val getInitials = when (type) {
            PhotoType.PROFILE -> R.attr.themeStyleEmptyGroupProfileDrawable
            PhotoType.AVATAR -> R.attr.themeStyleEmptyGroupAvatarDrawable
        }
        val getSecond = when (type) {
            PhotoType.PROFILE -> R.drawable.ic_empty_group_profile
            PhotoType.AVATAR -> R.drawable.ic_empty_group_avatar
        }
        return ThemeDrawableLoader.a(theme, getInitials) ?: ThemeDrawableFallback.getDrawable(theme, getSecond)
    }

    // An empty id with defaultWhenEmpty set always gets the single-user placeholder;
    // otherwise ChatUtils.k decides between the single-user and the group placeholder.
    @JvmStatic
    private fun resolveDrawableFor(id: String?, type: PhotoType, defaultWhenEmpty: Boolean): Drawable? {
        return if (TextUtils.isEmpty(id) && defaultWhenEmpty) {
            EmptyProfilePhotoHelper.getDefaultDrawable(type)
        } else if (ChatUtils.k(id)) {
            EmptyProfilePhotoHelper.getDefaultDrawable(type)
        } else {
            EmptyProfilePhotoHelper.getGroupDrawable(type)
        }
    }

    enum class PhotoType {
        PROFILE, AVATAR
    }
}
