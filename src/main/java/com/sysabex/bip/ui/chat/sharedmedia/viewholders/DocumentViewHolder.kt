/*
 * Shows one shared document: a file-type icon, download controls and, in the non-selectable
 * layout, the file's name and size. bind splits the item's extA field into extension, name and
 * size, and uses extB to decide whether the file is already downloaded. For a pending file, bind
 * reads the download state from the lazily created progress listener and attaches that listener to
 * the row. The cancel button also serves as the overlay view and the long-touch target, and
 * onPositionChanged drives the progress bar.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.obsalio.m0
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.selectors.BackgroundSelector
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.chat.media.presentation.preview.image.MediaFragmentFactory
import com.sysabex.bip.ui.chat.sharedmedia.ProgressListenerProvider
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.biputil.FileSizeFormatter
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.ViewUtils.isTouchInside
import com.sysabex.biputil.setVisibleOrGone
import com.sysabex.biputil.setVisibleOrInvisible

class DocumentViewHolder(
    context: Context,
    parent: ViewGroup,
    selectable: Boolean,
    private val progressUpdateListenerProvider: ProgressListenerProvider,
) : BaseSharedMediaViewHolder(context, inflate(context, parent, selectable), selectable) {
    /**
     * Created on first use in bind or onDetached, so the provider is only queried once a row
     * actually needs it.
     */
    private val progressUpdateListener =
        lazy {
            (progressUpdateListenerProvider as m0).h()
        }

    private val downloadButton: ImageView = itemView.findViewById(R.id.downloadButton)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.itemDocProgress)
    private val cancelButton: ImageView = itemView.findViewById(R.id.cancelButton)
    private val infoBackground: View = itemView.findViewById(R.id.viewMediaInfoBg)

    /**
     * Same view as cancelButton, exposed as the overlay and used for long-touch checks.
     */
    private val actionButton: ImageView = cancelButton

    private val thumbnail: ImageView
    private val nameView: TextView?
    private val descView: TextView?

    init {
        if (selectable) {
            // Selectable rows have their height set to the item width from getItemWidth.
            itemView.layoutParams.height = getItemWidth(context)
        }

        thumbnail = itemView.findViewById(R.id.ivSharedDocument)
        nameView = itemView.findViewById(R.id.tvSharedDocumentName)
        descView = itemView.findViewById(R.id.tvSharedDocumentDesc)
    }

    companion object {
        /**
         * Shared by all holders; it picks the layout according to selectable.
         */
        private val factory = MediaFragmentFactory(20, 0)

        private fun inflate(
            context: Context,
            parent: ViewGroup,
            selectable: Boolean,
        ): View {
            val inflater = LayoutInflater.from(context)
            return inflater.inflate(factory.layoutFor(selectable), parent, false)
        }
    }

    override fun applyTheme(theme: Theme) {
        ThemeUtils.setTextColor(theme, nameView, R.attr.themeTextPrimaryColor)
        ThemeUtils.setTextColor(theme, descView, R.attr.themeTextSecondaryColor)

        // Only non-selectable rows get a 4-radius background that is transparent normally and
        // filled with the action colour when setSelected marks the row, plus a placeholder behind
        // the info area.
        if (!selectable) {
            val selector =
                BackgroundSelector(null, theme).apply {
                    borderColors.normal = R.attr.staticColorTransparent
                    fillColors.normal = R.attr.staticColorTransparent
                    fillColors.selected = R.attr.themeActionColor
                    setRadius(4f)
                }
            itemView.background = selector.build()

            infoBackground.background = createPlaceholderDrawable()
        }
    }

    override fun onDetached() {
        progressUpdateListener.value.listener.onDetached()
    }

    override fun bind(
        theme: Theme,
        sharedMedia: SharedMedia,
    ) {
        // extA holds extension, name and size separated by commas; for example "pdf,report,2048"
        // gives extension pdf, name report and size 2048, and a null extA falls back to "0,0,0".
        val (extensionName, name, sizeStr) =
            (sharedMedia.extA ?: "0,0,0")
                .split(Regex(","))

        // A size that is not a number is shown as 0.
        val size = sizeStr.toLongOrNull() ?: 0L
        // An extension of "0" means none is known, so the generic file icon is used instead of a
        // type-specific one.
        val noExtension = extensionName == "0"
        val drawable = if (noExtension) R.drawable.d_shared_media_file else ChatHelper.getFileIconResource(extensionName)

        (Glide.with(context) as GlideRequests)
            .load(drawable)
            .override(thumbnailSize)
            .into(thumbnail)

        if (!selectable) {
            nameView?.text = name
            descView?.text = "${FileSizeFormatter.format(size)} - ${extensionName.uppercase()}"
        }

        val pid = sharedMedia.pid
        cancelButton.tag = pid

        // A null or empty extB marks the file as not yet downloaded.
        val mediaDownloaded = !TextUtils.isEmpty(sharedMedia.extB)

        if (!mediaDownloaded) {
            // A null pid counts as not downloading, and no progress listener is attached to the
            // row.
            val isDownloading = if (pid != null) progressUpdateListener.value.downloadStore.isDownloading(pid) else false

            setVisibleOrGone(!isDownloading, downloadButton)
            setVisibleOrGone(isDownloading, cancelButton, progressBar)
            // Invisible rather than gone, so the info background keeps its space in the layout
            // while hidden.
            setVisibleOrInvisible(isDownloading, infoBackground)

            pid?.let { progressUpdateListener.value.attach(itemView, it) }
        } else {
            // Downloaded files hide the download button, cancel button, progress bar and info
            // background.
            setVisibleOrGone(false, downloadButton)
            setVisibleOrGone(false, cancelButton, progressBar)
            setVisibleOrInvisible(false, infoBackground)
        }
    }

    override fun setSelected(selected: Boolean) {
        itemView.setSelected(selected)
    }

    override fun getOverlayView(): View = actionButton

    override fun getThumbnailView(): ImageView = thumbnail

    /**
     * A long touch is handled only while the cancel button is visible and the touch falls inside
     * it.
     */
    override fun handleLongTouch(motionEvent: MotionEvent): Boolean =
        actionButton.visibility == View.VISIBLE && isTouchInside(motionEvent, cancelButton)

    override fun onPositionChanged(position: Int) {
        // The position value is written straight into the progress bar as its progress.
        progressBar.progress = position
    }
}
