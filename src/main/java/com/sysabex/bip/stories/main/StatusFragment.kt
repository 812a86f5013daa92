package com.sysabex.bip.stories.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sysabex.bip.R
import common.MediaItem
import o.StatusContainerView
import o.StatusEffect

/**
 * The status tab's page (R.id.container of its container): its camera, gallery and text items go to the container
 * ([StatusContainerView]), and the media the camera or gallery hands back are listed as the statuses to share.
 */
class StatusFragment : Fragment() {

    private val mediaItems = ArrayList<MediaItem>()

    private val container: StatusContainerView get() = requireParentFragment() as StatusContainerView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_status, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.status_camera).setOnClickListener {
            container.onOpenCamera(StatusEffect.OpenCamera(MAX_MEDIA_COUNT - mediaItems.size))
        }
        view.findViewById<View>(R.id.status_gallery).setOnClickListener {
            container.onOpenGallery(StatusEffect.OpenGallery(MAX_MEDIA_COUNT - mediaItems.size))
        }
        view.findViewById<View>(R.id.status_text).setOnClickListener { container.openTextCreate() }
        showMediaItems()
    }

    /** The picked or taken media join the statuses to share, up to [MAX_MEDIA_COUNT]. */
    fun addMediaItems(items: List<MediaItem>) {
        mediaItems.addAll(items.take(MAX_MEDIA_COUNT - mediaItems.size))
        showMediaItems()
    }

    private fun showMediaItems() {
        val list = view?.findViewById<LinearLayout>(R.id.status_media_list) ?: return
        list.removeAllViews()
        for (item in mediaItems) {
            list.addView(TextView(requireContext()).apply { text = item.file?.name ?: item.url })
        }
    }

    companion object {
        /** How many media one share takes (the camera and gallery are asked for what is left). */
        const val MAX_MEDIA_COUNT = 10
    }
}
