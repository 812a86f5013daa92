package com.sysabex.bip.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.logger.AppLogger
import java.io.File

/**
 * Shows ImageRequests with Glide: the request's model (url, path or source) into its image view, with its
 * placeholder/error drawables, scale type, circle crop, cache and signature. A request without a picture shows its
 * placeholder. The second argument of load/show/submit is the caller's scheduler; Glide already loads off the main
 * thread and delivers on it, so it is not needed here.
 */
object ImageLoader {

    /** The same, for callers that hand their scheduler in as a transformer (method reference). */
    @JvmStatic
    fun load(request: ImageRequest, scheduler: io.reactivex.ObservableTransformer<Any?, Any?>?) = load(request, scheduler as Any?)

    @JvmStatic
    fun load(request: ImageRequest, scheduler: Any?) {
        val view = request.target as? ImageView
        val context = (request.target as? View)?.context ?: request.target as? Context ?: return
        request.scaleType?.let { view?.scaleType = it }
        val placeholder = drawableOf(context, request.placeholder)
            ?: request.placeholderResId.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
        val model = request.model()
        if (model == null) {
            view?.let { Glide.with(it).clear(it) }
            view?.setImageDrawable(placeholder ?: drawableOf(context, request.errorState))
            return
        }
        var builder: RequestBuilder<Drawable> = Glide.with(context).load(model)
        if (request.circular || request.circleCrop) builder = builder.circleCrop()
        if (!request.animate || !request.animated) builder = builder.dontAnimate()
        else if (request.crossFade) builder = builder.transition(DrawableTransitionOptions.withCrossFade())
        if (!request.cacheable || request.forceLoad) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        }
        request.signature?.let { builder = builder.signature(ObjectKey(it)) }
        placeholder?.let { builder = builder.placeholder(it) }
        (drawableOf(context, request.errorState) ?: placeholder)?.let { builder = builder.error(it) }
        @Suppress("UNCHECKED_CAST")
        (request.listener as? RequestListener<Drawable>)?.let { builder = builder.listener(it) }
        if (view != null) builder.into(view) else builder.preload()
    }

    @JvmStatic
    fun show(request: ImageRequest, scheduler: Any?) = load(request, scheduler)

    @JvmStatic
    fun submit(request: ImageRequest, scheduler: Any?) = load(request, scheduler)

    /**
     * A request for the view: the jid's picture, or (when the second argument is itself an address) that picture for
     * the jid given third. The caller sets more fields, then shows it.
     */
    @JvmStatic
    fun load(view: ImageView, jidOrUrl: String?, aliasOrJid: String?): ImageRequest {
        val isAddress = jidOrUrl != null && (jidOrUrl.contains("://") || jidOrUrl.startsWith("/"))
        return if (isAddress) ImageRequest(view, aliasOrJid).url(jidOrUrl)
        else ImageRequest(view, jidOrUrl).also { it.displayName = aliasOrJid }
    }

    @JvmStatic
    fun createAvatarRequest(view: ImageView, jid: String?, alias: String?): ImageRequest =
        ImageRequest(view, jid).also {
            it.displayName = alias
            it.circleCrop = true
            if (jid != null && AvatarLoader.hasAvatar(jid)) it.path = AvatarLoader.getAvatarPath(jid)
        }

    /** The picture this device holds for a jid (its stored avatar file), or null. */
    @JvmStatic
    fun getAvatarURL(jid: String?, size: Any?, refresh: Boolean): String? =
        if (jid != null && AvatarLoader.hasAvatar(jid)) AvatarLoader.getAvatarPath(jid) else null

    /** Downloads the picture at the url into Glide's cache and gives its local path (null when it can't be had). */
    @JvmStatic
    fun load(url: String?, size: Any?, refresh: Boolean): String? {
        if (url.isNullOrEmpty()) return null
        return try {
            val file: File = Glide.with(AppContextHolder.context).downloadOnly().load(url)
                .apply { if (refresh) skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE) }
                .submit().get()
            file.absolutePath
        } catch (e: Exception) {
            AppLogger.logError("ImageLoader", "load $url", e)
            null
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap = AvatarLoader.toBitmap(drawable)

    private fun drawableOf(context: Context, value: Any?): Drawable? = when (value) {
        is Drawable -> value
        is Int -> if (value != 0) ContextCompat.getDrawable(context, value) else null
        else -> null
    }
}
