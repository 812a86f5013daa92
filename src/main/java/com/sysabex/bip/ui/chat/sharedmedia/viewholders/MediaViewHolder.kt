/*
 * Binds one shared-media entry to a square grid cell. bind loads a thumbnail with Glide, or a flat
 * color for audio, and picks a type icon. It shows a duration for video and audio. When there is
 * no extB thumbnail, it switches between a download button and a cancel/progress state. Durations
 * still at -1 are looked up off the main thread and written back to both the media object and the
 * label. Download progress reaches the cell through a lazily obtained ProgressUpdateListener,
 * which registers the item view by pid and is released in onDetached. onPositionChanged feeds the
 * progress bar.
 */
package com.sysabex.bip.ui.chat.sharedmedia.viewholders

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.obsalio.m0
import com.sysabex.bip.R
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.chat.reaction.ActionConsumer
import com.sysabex.bip.ui.chat.sharedmedia.DurationCallable
import com.sysabex.bip.ui.chat.sharedmedia.ProgressListenerProvider
import com.sysabex.bip.ui.chat.sharedmedia.ProgressUpdateListener
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.biputil.FileSizeFormatter
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.ui.base.components.BipImageView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

internal class MediaViewHolder(
    context: Context?,
    parent: ViewGroup,
    private val progressUpdateListenerProvider: ProgressListenerProvider

) : BaseSharedMediaViewHolder(
    context, LayoutInflater.from(context).inflate(R.layout.grid_item_shared_media, parent, false), true
) {

    /**
     * Both overlay colors start at 0 and are set only in applyTheme. bind uses videoOverlayColor
     * for video items and this one for everything else.
     */
    @ColorInt
    private var defaultOverlayColor: Int = 0
    private var videoOverlayColor: Int = 0
    /**
     * Border width in pixels, also reused as the corner radius. setSelected switches between this
     * value and 0 to mark selection.
     */
    private val borderWidth = ViewUtils.dpToPx(4f)
    private val mediaImage: BipImageView
    val mediaTypeIcon: ImageView
    val mediaTime: TextView
    private val downloadButton
            : ImageView
    private val mediaInfoBackground: View
    val mediaActionGuideView: View
    private val progressBar: ProgressBar // itemImageProgress
    private val cancelButton: ImageView
    private val sizeText: TextView
    private val overlayView: ImageView
    /**
     * Pending duration lookup. It is disposed at the start of every bind so a recycled cell never
     * receives a duration meant for the item it showed before.
     */
    private var durationDisposable: Disposable? = null
    /**
     * Obtained from the provider only on first access, so the lookup waits until bind or
     * onDetached needs it.
     */
    private val progressUpdateListener: ProgressUpdateListener by lazy {
        (progressUpdateListenerProvider as m0).h()
    }

    init {
        // Makes the cell square: width and height both take the computed item width before any
        // child views are looked up.
        val itemWidth = getItemWidth(context)
        itemView.layoutParams.width = itemWidth
        itemView.layoutParams.height = itemWidth

        this.mediaImage = itemView.findViewById(R.id.sharedMediaImage)
        this.mediaTypeIcon = itemView.findViewById(R.id.sharedMediaType)
        this.mediaTime = itemView.findViewById(R.id.sharedMediaTime)
        this.downloadButton = itemView.findViewById(R.id.downloadButton)
        this.mediaInfoBackground = itemView.findViewById(R.id.viewMediaInfoBg)
        this.mediaActionGuideView = itemView.findViewById(R.id.mediaActionGuideView)
        this.progressBar = itemView.findViewById(R.id.itemImageProgress)
        this.cancelButton = itemView.findViewById(R.id.cancelButton)
        this.sizeText = itemView.findViewById(R.id.tvSize)
        this.overlayView = cancelButton
    }

    override fun applyTheme(theme: Theme) {
        // Non-video items get the theme's transparent color. Video items get dark gray at 50%
        // alpha over the thumbnail.
        this.defaultOverlayColor = theme.getColor(R.attr.staticColorTransparent)
        this.videoOverlayColor = theme.getColorWithAlpha(0.5f, R.attr.staticColorDarkGray)

        @ColorInt val themeActionColor = theme.getColor(R.attr.themeActionColor)
        this.mediaImage.setBorderColor(themeActionColor)
        mediaImage.setBorderWidth(borderWidth)
        // The radius reuses the 4 dp width converted to an int, dropping any fraction of a pixel.
        mediaImage.setBorderRadius(borderWidth.toInt())
        this.mediaInfoBackground.background = createPlaceholderDrawable()
        ThemeUtils.applyProgressTheme(theme, this.progressBar, R.attr.themeActionColor, true)
    }

    override fun handleLongTouch(event: MotionEvent): Boolean {
        // Returns true only when the cancel button is visible and the touch falls inside it. Every
        // other long touch is left unhandled here.
        return cancelButton.visibility == View.VISIBLE && ViewUtils.isTouchInside(event, cancelButton)
    }

    override fun setSelected(isSelected: Boolean) {
        // Selection is shown only through the border. A width of 0 hides it without touching the
        // border color or radius.
        mediaImage.setBorderWidth(if (isSelected) borderWidth else 0f)
    }

    override fun onDetached() {
        // Reading the lazy property here creates the listener if bind never ran.
        progressUpdateListener.progressTracker.release()
    }

    override fun bind(theme: Theme, media: SharedMedia) {
        // Drops any earlier duration subscription before the cell is reused for new media.
        durationDisposable?.dispose()
        durationDisposable = null
        if (media.isAudio()) {
            mediaImage.setImageDrawable(ColorDrawable(theme.getColor(R.attr.staticColorLightGrayOld)))
        } else {
            // extA is preferred as the thumbnail source. When it is null or empty, extB is loaded
            // instead, even if extB is null too.
            val url: String? = if (!media.extA.isNullOrEmpty()) {
                media.extA
            } else {
                media.extB
            }
            (Glide.with(context) as GlideRequests).load(url)
                .override(thumbnailSize)
                .into(mediaImage)
        }

        when {
            // Checks run in this order, so media that matches several predicates gets the first
            // matching icon. Anything else hides the icon.
            media.isPhoto() -> setTypeIcon(R.drawable.ic_photo)
            media.isAudio() -> setTypeIcon(R.drawable.ic_audio)
            media.isGif() -> setTypeIcon(R.drawable.ic_gif_recent)
            media.isVideo() -> setTypeIcon(R.drawable.ic_video)
            else -> setTypeIcon(null)
        }

        if (media.isVideo() || media.isAudio()) {
            mediaTime.text = media.durationString

            // Media durations may not be available at the beginning.
            if (media.duration == -1L) {
                // -1 marks an unknown duration. The callback stores the result on the media object
                // as well as the label, so later binds of the same object skip this lookup.
                durationDisposable = Observable.fromCallable(
                    DurationCallable(
                        context, media, 15
                    )
                ).compose(freemarker.log.SchedulerTransformers.ioToMain())
                    .subscribe(ActionConsumer({ duration: Long ->
                        media.duration = duration
                        mediaTime.text = media.durationString
                    }, 15))
            }
        }
        // The duration label is visible only for video and audio, matching the block above that
        // sets its text.
        ViewUtils.setVisible(media.isVideo() || media.isAudio(), mediaTime)
        mediaImage.setOverlayColor(if (media.isVideo()) videoOverlayColor else defaultOverlayColor)

        // Tags the cancel button with this item's pid. The tag is rewritten on every bind because
        // cells are recycled.
        this.cancelButton.tag = media.pid
        val formattedSize: String = FileSizeFormatter.format(media.size)
        sizeText.text = formattedSize

        // Without a thumbnail, show the download state of the media.
        if (TextUtils.isEmpty(media.extB)) {
            ViewUtils.setVisible(true, mediaTypeIcon)
            // A null pid counts as not downloading, so the download button is shown.
            if (media.pid != null && progressUpdateListener.isDownloading(media.pid)) {
                // Audio being downloaded shows neither control group. Other media show the cancel
                // button, progress bar and guide view.
                if (media.isAudio()) {
                    setDownloadVisibility(false, false)
                } else {
                    setDownloadVisibility(false, true)

                    // Builds a half-transparent black oval from ThemeManager.currentTheme(), not
                    // from the theme passed to bind.
                    val builder = ThemeDrawableBuilder(null, ThemeManager.currentTheme())
                    builder.shape = GradientDrawable.OVAL
                    builder.setColorAttr(R.attr.staticColorBlack)
                    builder.alpha = 0.5f

                    mediaActionGuideView.background = builder.build()
                }
            } else {
                setDownloadVisibility(true, false)
            }
            if (media.pid != null) {
                // Registered whether or not a download is running, so later progress for this pid
                // can reach this item view.
                progressUpdateListener.register(itemView, media.pid)
            }
        } else {
            setDownloadVisibility(false, false)

            val isPhoto = media.isPhoto()
            // With a thumbnail, photos hide the type icon and other types keep it. This overrides
            // the visibility set by setTypeIcon.
            ViewUtils.setVisible(!isPhoto, mediaTypeIcon)
        }
    }

    fun setDownloadVisibility(showDownloadButton: Boolean, isDownloading: Boolean) {
        // The two groups are independent. (true, false) shows the download controls, (false, true)
        // shows the cancel and progress controls, and (false, false) hides both.
        ViewUtils.setVisible(showDownloadButton, downloadButton, sizeText, mediaInfoBackground)
        ViewUtils.setVisible(isDownloading, cancelButton, progressBar, mediaActionGuideView)
    }

    fun setTypeIcon(@DrawableRes resId: Int?) {
        resId?.let {
            mediaTypeIcon.setImageResource(it)
        }
        // A null resId hides the icon with GONE and leaves its previous image in place.
        ViewUtils.setVisibleOrGone(resId != null, mediaTypeIcon)
    }

    override fun getOverlayView(): View {
        return overlayView
    }

    override fun getThumbnailView(): ImageView {
        return mediaImage
    }

    override fun onPositionChanged(position: Int) {
        // The position is written directly, so it is clamped only by the progress bar's own range.
        progressBar.progress = position
    }

}
