/*
 * Shows one GIF media item by loading its file path with Glide into the layout's gifView once the
 * view is created. The request's listener starts the activity's postponed enter transition on both
 * success and failure, so a transition waiting on this image resumes however the load ends.
 */
package com.sysabex.bip.ui.chat.gallery.selected.fragments

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sysabex.bip.R
import com.sysabex.bip.databinding.FragmentMediaGifBinding
import com.sysabex.biputil.viewbinding.viewBindingFragment
import com.sysabex.biputil.ViewUtils
import o.MediaPathOptions
import o.isLocalPath

open class GifFragment : BaseMediaFragment() {

    private val binding: FragmentMediaGifBinding by viewBindingFragment(FragmentMediaGifBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_media_gif, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target size is the view's current width and height scaled by screen density; e.g. a
        // 200 by 100 view at density 2.0 asks Glide for a 400 by 200 image.
        val density = ViewUtils.getDensity()
        val width = (binding.gifView.width * density).toInt()
        val height = (binding.gifView.height * density).toInt()
        val path = mediaItem.mediaFilePath
        // Paths that pass isLocalPath go to Glide as a parsed Uri; any other path is passed as the
        // plain string.
        val modelToLoad: Any = if (path.isLocalPath()) Uri.parse(path) else path
        // DiskCacheStrategy.DATA keeps the source data in the disk cache rather than transformed
        // results, and centerInside fits the whole GIF inside the view.
        Glide.with(this).load(modelToLoad).apply(MediaPathOptions(path))
            .centerInside()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.ic_media_error).override(width, height)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    activity?.supportStartPostponedEnterTransition()
                    // Returning false leaves Glide to handle the failure on the target itself;
                    // returning true would mean the listener had handled it.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    activity?.supportStartPostponedEnterTransition()
                    // Returning false lets Glide set the loaded drawable on gifView as usual.
                    return false
                }
            })
            .into(binding.gifView)
    }

    companion object
}
