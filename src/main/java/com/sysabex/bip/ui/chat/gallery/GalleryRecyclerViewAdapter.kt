/*
 * Shows a paged list of media entries as a RecyclerView, with optional date header rows mixed in
 * and an optional camera cell. Header rows are not in the paged list. They sit in a map keyed by
 * adapter position, and getItem subtracts the number of headers that come before a position to
 * find the paged index. getItemViewType maps the content type to one of three holders: camera 0,
 * header 2, media 1. Selection is an ordered list of ids. Select and deselect calls notify the
 * rows they affect, and preview cells show each item's 1-based place in that order. Media cells
 * load a small thumbnail from the file path first and then the full picture from the uri, rotated
 * by its EXIF value.
 */
package com.sysabex.bip.ui.chat.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.setPadding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.signature.MediaStoreSignature
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.mediastore.db.MediaFileEntity
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.adapters.BipThemePagedRecyclerViewAdapter
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.ui.chat.gallery.headers.HeaderItemFactory
import com.sysabex.bip.utils.TimeFormatter
import com.sysabex.biputil.glide.GlideRequests
import com.sysabex.biputil.imageops.CornerTransformation
import com.sysabex.biputil.imageops.RoundedCornersTransformation
import com.sysabex.biputil.media.DurationFormatter
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.base.components.BipImageView
import com.sysabex.biputil.ui.base.components.BipTextView
import java.util.concurrent.TimeUnit
import com.sysabex.biputil.ViewUtils

/**
 * The primary constructor takes every setting. selectedIds is copied into a list, so later changes
 * to the caller's set are not seen here. cameraViewProvider is called on every camera bind and by
 * setCameraVisible, and the bind re-adds the view only when that exact view is not already a child
 * of the cell.
 */
class GalleryRecyclerViewAdapter(
    private val context: Context,
    selectedIds: Set<Long>,
    private val singleSelection: Boolean,
    private val roundedCorners: Boolean,
    private val mediaPadding: Int,
    @JvmField val cameraViewProvider: () -> View,
    private val showPreview: Boolean
) : BipThemePagedRecyclerViewAdapter<MediaFileEntity, BipThemeRecyclerViewHolder>(
    ThemeManager.Companion.getInstance(),
    DiffCallback()
) {
    /**
     * Every media and camera holder gets these layout sizes: the width wraps the loaded picture
     * and the height fills the parent.
     */
    private val itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private val itemHeight = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Order matters: a preview cell's badge shows its id's index plus one. The contains checks in
     * selectItem keep ids from being added twice.
     */
    private val selectedIds: ArrayList<Long> = ArrayList(selectedIds)
    /**
     * Keys are adapter positions, and values are header entities whose title is shown. getItem
     * counts the keys below a position, so the insertion order does not affect the offset.
     */
    private val headerItems = LinkedHashMap<Int, MediaFileEntity>()
    private val mediaSize: Int
    private val headerItemFactory = HeaderItemFactory(context)

    init {
        // getDimension already returns pixels. For example, 200 minus 8 gives 192, and times a
        // scale of 1.0 that is 192 after truncation. This is the square Glide target for each
        // cell, and it is doubled when enlarged.
        mediaSize = run {
            val tmpSize = context.resources.run {
                val shareGridHeight = getDimension(R.dimen.chat_botttom_gallery_menu_height)
                val headerHeight = getDimension(R.dimen.media_item_padding)
                shareGridHeight - headerHeight
            } * ViewUtils.scale()
            tmpSize.toInt()
        }

        // Scroll state is restored only once the adapter has items, which matters because paged
        // data arrives after the view is created. Stable ids come from getItemId.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        setHasStableIds(true)
    }

    /** The gallery grid's form: cells a row and the camera cell's view; the other settings as the strip's defaults. */
    constructor(
        context: Context, selectedIds: Set<Long>, spanCount: Int, itemWidth: Int, itemHeight: Int,
        singleSelection: Boolean, roundedCorners: Boolean, cameraPreview: () -> View,
    ) : this(context, selectedIds, singleSelection, roundedCorners, 0, cameraPreview, false) {
        this.spanCount = spanCount
    }

    /** Cells a row of the grid showing this adapter (0 for the strip). */
    var spanCount = 0

    /** The date headers by adapter position (the grid sets them for each list it shows). */
    var headers: LinkedHashMap<Int, MediaFileEntity>
        get() = headerItems
        set(value) {
            // Assigning the map to itself would otherwise clear it and then copy from the
            // now-empty map, which would lose every header.
            if (value !== headerItems) {
                headerItems.clear()
                headerItems.putAll(value)
            }
        }

    /** The grid's date header titles: Today, Yesterday, else the date. */
    val dateFormatter = GalleryDateFormatter(context)

    /**
     * Type 0 is only ever returned for TYPE_CAMERA entries.
     */
    fun isCameraItem(position: Int) = getItemViewType(position) == 0

    fun select(position: Int, id: Long) = selectItem(position, id)

    /**
     * Note that the argument order is reversed compared with select.
     */
    fun deselect(id: Long, position: Int) = updateSelectedItem(id, position)

    override fun getItemCount(): Int {
        // Headers are added on top of the paged count: 10 paged entries and 2 headers give 12
        // rows.
        return super.getItemCount() + headerItems.size
    }

    /**
     * Searches only the loaded snapshot and returns an index into the paged list, without the
     * header offset. indexOfFirst gives -1 when no entry has that id.
     */
    fun findItemPosition(item: CustomGalleryItem): Int? =
        currentList.snapshot()?.indexOfFirst { it?.id == item.mediaId }

    fun isSelected(id: Long) = selectedIds.contains(id)

    /**
     * The condition reads as (singleSelection and nothing selected) or position -1. That case adds
     * the id and refreshes the row. Otherwise an id that is already selected is ignored, and a new
     * one is added and its row refreshed.
     */
    fun selectItem(position: Int, id: Long) {
        if (singleSelection && selectedIds.isEmpty() || position == -1) {
            if (!selectedIds.contains(id)) selectedIds.add(id)
            notifyItemChanged(position)
        } else if (!isSelected(id)) {
            if (!selectedIds.contains(id)) selectedIds.add(id)
            notifyItemRangeChanged(position, 1, null)
        }
    }

    fun updateSelectedItem(id: Long, position: Int?) {
        // The first branch covers removing the only id in single-selection mode, or a call with
        // position -1. Otherwise the id is removed only if it is currently selected.
        if (singleSelection && selectedIds.size == 1 && selectedIds[0] == id || position!! == -1) {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
            }
            notifyItemChanged(position!!)
        } else if (isSelected(id)) {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
            }
            notifyItemRangeChanged(position, 1, null)
        }

        // Every remaining selected row is rebound so its number badge follows the new order. For
        // example, if [A, B, C] loses A, B then shows 1 and C shows 2. The positions are snapshot
        // indexes without the header offset.
        val list = ArrayList<Number>(selectedIds.size)
        selectedIds.forEach { id -> 
            list.add(currentList.snapshot().indexOfFirst { it?.id == id })
        }

        list.forEach {
            notifyItemChanged(it.toInt())
        }
    }

    /** Takes the item off the selection (the attach menu's strip: a second tap on a picked item). */
    fun unselectItem(id: Long, position: Int) = updateSelectedItem(id, position)

    /**
     * Acts only when row 0 is the camera cell. It switches the camera view between VISIBLE and
     * GONE and rebinds row 0 only when the visibility actually changes.
     */
    fun setCameraVisible(visible: Boolean) {
        if (getItemViewType(0) == 0) {
            cameraViewProvider().run {
                val viewVisibility = if (visible) View.VISIBLE else View.GONE
                if (visibility != viewVisibility) {
                    ViewUtils.setVisible(visible, this)
                    notifyItemRangeChanged(0, 1, null)
                }
            }
        }
    }

    /**
     * Does nothing when nothing is selected. The camera cell at row 0 is skipped: with 12 rows and
     * a camera, rows 1 to 11 (11 rows) are rebound.
     */
    fun clearSelection() {
        if (selectedIds.size > 0) {
            selectedIds.clear()
            val offset = if (getItemViewType(0) == 0) 1 else 0
            notifyItemRangeChanged(offset, itemCount - offset, null)
        }
    }

    /**
     * Placeholder rows with no entity fall back to the position as the id. The type prefix makes
     * the same numeric id give different keys per type: image 42 becomes "image_42". Camera and
     * placeholder rows get an empty prefix, as in "_5". The string's hash becomes the stable id.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        val id = item?.id ?: position
        val prefix = when (item?.contentType) {
            MediaStoreContentType.TYPE_IMAGE -> "image"
            MediaStoreContentType.TYPE_VIDEO -> "video"
            MediaStoreContentType.TYPE_GIF -> "gif"
            MediaStoreContentType.TYPE_AUDIO -> "audio"
            MediaStoreContentType.TYPE_APPLICATION -> "application"
            MediaStoreContentType.TYPE_HEADER -> "header"
            else -> ""
        }

        return "${prefix}_$id".hashCode().toLong()
    }

    /**
     * A position that is a header key returns the header itself. Otherwise each header key
     * strictly below the position shifts it back by one. With headers at 0 and 4, position 6 maps
     * to paged index 4, position 3 maps to paged index 2, and position 4 returns the header.
     */
    override fun getItem(position: Int): MediaFileEntity? {
        var headerOffset = 0
        if (headerItems.isNotEmpty()) {
            headerItems.keys.forEach { key ->
                if (key < position) headerOffset++
            }
        }

        return headerItems[position] ?: super.getItem(position - headerOffset)
    }

    /**
     * A null placeholder falls to type 1, so it gets a media holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.contentType) {
            MediaStoreContentType.TYPE_CAMERA -> 0
            MediaStoreContentType.TYPE_HEADER -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            0 -> {
                CameraViewHolder(parent.context, itemWidth, itemHeight)
            }
            2 -> {
                HeaderViewHolder(parent)
            }
            else -> {
                // showPreview picks the preview layout and holder, with the number badge and
                // gradient. Otherwise the plain gallery layout and holder are used.
                if (showPreview) {
                    val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_gallery_preview, parent, false)
                    PreviewMediaViewHolder(itemWidth, itemHeight, mediaSize, view)
                } else {
                    val view = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_gallery, parent, false)
                    MediaViewHolder(itemWidth, itemHeight, mediaSize, view)
                }

            }
        }

        return viewHolder
    }

    /**
     * Binding is skipped for positions outside 0 to itemCount-1. The holder's class decides which
     * branch runs, and PreviewMediaViewHolder is tested before its base class MediaViewHolder.
     */
    override fun onBindItem(theme: Theme, holder: BipThemeRecyclerViewHolder, item: Any?, position: Int) {
        val content = item as MediaFileEntity
        if (position >= 0 && position < itemCount) {
            when (holder) {
                is PreviewMediaViewHolder -> {
                    // In single-selection mode, once anything is picked, cells load at twice the
                    // target size.
                    val enlarge = singleSelection && selectedIds.isNotEmpty()
                    holder.loadImage(context, content, enlarge, roundedCorners)

                    val isSelected = isSelected(content.id)
                    val selectedIndex = selectedIds.indexOf(content.id)
                    val type = content.contentType

                    // All overlays are hidden first. Video and GIF badges then come back only on
                    // unselected cells, so a selected cell shows just the tick and the number.
                    ViewUtils.setVisible(isSelected, holder.previewTickView, holder.numberView, holder.numberBackground)
                    ViewUtils.setVisible(false, holder.gifLayout, holder.durationView, holder.gradientView, holder.videoCamView)
                    when {
                        type == MediaStoreContentType.TYPE_VIDEO -> {
                            ViewUtils.setVisible(!isSelected, holder.durationView, holder.gradientView, holder.videoCamView)
                        }
                        type == MediaStoreContentType.TYPE_GIF -> {
                            ViewUtils.setVisible(!isSelected, holder.gifLayout, holder.gradientView)
                        }
                        type == MediaStoreContentType.TYPE_IMAGE -> {
                            holder.gradientView.visibility = View.GONE
                        }
                    }

                    if (selectedIndex >= 0) {
                        // Shows the 1-based selection order: the third selected id shows "3".
                        holder.numberView.text = (selectedIndex + 1).toString()
                    }
                    holder.imageView.isSelected = isSelected
                    // Positions are adapter positions, headers included. The first row gets a 16dp
                    // start inset, the last row a 16dp end inset, and all others 4dp on every
                    // side.
                    when {
                        position == 0 -> {
                            holder.itemView.setPadding(
                                ViewUtils.dpToPx(16f),
                                ViewUtils.dpToPx(4f),
                                ViewUtils.dpToPx(4f),
                                ViewUtils.dpToPx(4f)
                            )
                        }
                        position == itemCount - 1 -> {
                            holder.itemView.setPadding(
                                ViewUtils.dpToPx(4f),
                                ViewUtils.dpToPx(4f),
                                ViewUtils.dpToPx(16f),
                                ViewUtils.dpToPx(4f)
                            )
                        }
                        else -> holder.itemView.setPadding(ViewUtils.dpToPx(4f))
                    }
                }
                is MediaViewHolder -> {
                    val enlarge = singleSelection && selectedIds.isNotEmpty()
                    holder.loadImage(context, content, enlarge, roundedCorners)

                    val isSelected = isSelected(content.id)
                    ViewUtils.setVisible(isSelected, holder.tickView)
                    holder.imageView.isSelected = isSelected
                    // -1 means the layout's own padding is kept
                    if (mediaPadding != -1) {
                        holder.itemView.setPadding(mediaPadding)
                    }
                }
                is CameraViewHolder -> {
                    // A view can have only one parent, so the camera view is detached from any
                    // previous parent before being added. The frame is emptied, and the view takes
                    // the holder's size.
                    val cameraView = cameraViewProvider()
                    with(holder.itemView as ViewGroup) {
                        if (indexOfChild(cameraView) == -1) {
                            (cameraView.parent as? ViewGroup)?.removeView(cameraView)
                            removeAllViews()
                            cameraView.layoutParams = ViewGroup.LayoutParams(holder.width, holder.height)

                            if (roundedCorners) {
                                ((cameraView as ViewGroup).getChildAt(0) as CardView).radius = cornerRadius
                            }
                            addView(cameraView)
                        }
                    }
                }
                is HeaderViewHolder -> {
                    // The top header has no separator above it, and every later header does.
                    holder.separatorView.visibility = if (position != 0) View.VISIBLE else View.GONE
                    holder.titleView.text = content.title
                }
            }
        }
    }

    /**
     * Rows count as the same item by id. Their contents count as unchanged when the entities are
     * equal.
     */
    class DiffCallback : DiffUtil.ItemCallback<MediaFileEntity>() {
        override fun areItemsTheSame(oldItem: MediaFileEntity, newItem: MediaFileEntity): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MediaFileEntity, newItem: MediaFileEntity): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * size is the edge passed to Glide's override. The two overlay colors are filled in by
     * applyTheme and read by bindOverlayInfo, and they stay at 0 until a theme is applied.
     */
    open class MediaViewHolder(width: Int, height: Int, val size: Int, view: View) : BipThemeRecyclerViewHolder(view) {
        private var defaultOverlayColor = 0
        private var videoOverlayColor = 0

        val imageView: BipImageView = itemView.findViewById(R.id.iv_media)
        val durationView: TextView = itemView.findViewById(R.id.txt_duration)
        val gifLayout: View = itemView.findViewById(R.id.gif_layout)
        val tickView: View = itemView.findViewById(R.id.ic_tick_gallery)

        init {
            // The layout is inflated with a parent and attachToRoot false, so itemView already has
            // layout params to change here.
            itemView.layoutParams.width = width
            itemView.layoutParams.height = height
        }

        override fun applyTheme(theme: Theme) {
            defaultOverlayColor = theme.getColor(R.attr.staticColorTransparent)
            videoOverlayColor = theme.getAlphaColor(0.15f, R.attr.staticColorBlack)
            val selectionBorderColor = theme.getColor(R.attr.themeActionColor)
            imageView.setBorderColor(selectionBorderColor)
        }

        @SuppressLint("MissingFadeDuringLoadWarning")
        fun loadImage(context: Context, item: MediaFileEntity, enlarge: Boolean, roundedCorners: Boolean) {
            // GIFs keep their source bytes in the disk cache. Other types cache the decoded,
            // transformed result.
            val diskCacheStrategy = if (item.contentType == MediaStoreContentType.TYPE_GIF) {
                DiskCacheStrategy.DATA
            } else {
                DiskCacheStrategy.RESOURCE
            }

            var targetSize = size
            if (enlarge) {
                targetSize *= 2
            }
            val glideRequests = Glide.with(context) as GlideRequests
            val uri = item.uri
            val path = item.path

            // The thumbnail loads from the file path with the same crop and size but no rotation,
            // and it is shown until the main request finishes.
            val thumbnailRequest = glideRequests.run {
                val request = load(path)

                if (roundedCorners) {
                    request.transform(roundedCropTransform)
                } else {
                    request
                }.diskCacheStrategy(diskCacheStrategy)
                 .override(targetSize, targetSize)
                 .error(R.drawable.ic_broken_img)
            }

            // The EXIF rotation is read from the file only when it differs from the loaded uri
            var rotation = 0
            // A failed EXIF read is logged, and rotation then stays 0.
            if (uri != path) {
                try {
                    rotation = ViewUtils.getRotationFromExif(path, true)
                } catch (e: Exception) {
                    AppLogger.error("GalleryRVAdapter", "error occurred in fixRotationIfNeeded", e)
                }
            }

            // The main request loads the uri, rotates it, and keys its cache by display name and
            // timestamp, so a changed timestamp gives a new cache entry. The result goes into
            // imageView through ImageLoadListener.
            glideRequests.run {
                val request = load(uri)

                if (roundedCorners) {
                    request.transform(roundedCropTransform, Rotate(rotation))
                } else {
                    request.transform(Rotate(rotation))
                }.signature(MediaStoreSignature(item.displayName, item.timestamp, 0))
                 .diskCacheStrategy(diskCacheStrategy)
                 .override(targetSize, targetSize)
                 .thumbnail(thumbnailRequest)
            }.listener(ImageLoadListener(this, item, context, roundedCorners))
             .into(imageView)
        }

        companion object {
            /**
             * Sets the accessibility description by content type, the GIF badge, the overlay color
             * and radius, and the duration text. A string resource id, when set, takes priority
             * over the built text, and types not listed get a null description.
             */
            fun bindOverlayInfo(holder: MediaViewHolder, item: MediaFileEntity, context: Context, roundedCorners: Boolean) {
                var descriptionResId: Int? = null
                var description: String? = null

                when (item.contentType) {
                    MediaStoreContentType.TYPE_VIDEO -> {
                        val videoPath = item.path
                        // An empty path gives the generic video label. Otherwise the text comes
                        // from TimeFormatter applied to the path.
                        if (videoPath.isEmpty()) {
                            descriptionResId = R.string.TypeVideo
                        } else {
                            description = TimeFormatter.format(videoPath)
                        }
                    }
                    MediaStoreContentType.TYPE_IMAGE -> {
                        description = StringBuilder().run {
                            val dateTaken = item.dateAdded
                            // A dateAdded of 0 leaves out the date part, so only the photo type
                            // text remains.
                            if (dateTaken != 0L) {
                                val dateString = ViewUtils.formatDate(dateTaken, "dd.MM.yyyy / HH:mm")
                                val photoDate = StringUtils.formatString(
                                    context,
                                    R.string.photo_content_desc_create_date,
                                    dateString
                                )
                                append(photoDate)
                            }
                            append(context.getString(R.string.TypePhotoText))

                            toString()
                        }
                    }
                    MediaStoreContentType.TYPE_GIF -> {
                        descriptionResId = R.string.typegiftext
                    }
                    MediaStoreContentType.TYPE_CAMERA -> {
                        descriptionResId = R.string.camera_option_title
                    }
                    MediaStoreContentType.TYPE_AUDIO -> {
                        descriptionResId = R.string.TypeAudioText
                    }
                    else -> {
                    }
                }


                val imageView = holder.imageView
                if (descriptionResId != null) {
                    imageView.contentDescription = context.getString(descriptionResId)
                } else {
                    imageView.contentDescription = description
                }

                // GIF section
                val isGif = item.contentType == MediaStoreContentType.TYPE_GIF
                holder.gifLayout.visibility = if (isGif) View.VISIBLE else View.GONE

                // Duration section
                val isVideo = item.contentType == MediaStoreContentType.TYPE_VIDEO
                imageView.setOverlayColor(if (isVideo) holder.videoOverlayColor else holder.defaultOverlayColor)
                if (roundedCorners) {
                    imageView.setOverlayRadius(cornerRadius.toInt())
                }
                holder.durationView.text = if (isVideo) {
                    // Milliseconds are truncated to whole seconds: 65900 ms shows as 65 seconds.
                    val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(item.durationMillis)
                    DurationFormatter.format(durationInSeconds.toInt(), false)
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Adds the numbered selection badge, the gradient and the video icon. previewTickView looks up
     * the same view id as tickView.
     */
    class PreviewMediaViewHolder(width: Int, height: Int, size: Int, view: View) : MediaViewHolder(width, height, size, view) {
        val previewTickView: View = itemView.findViewById(R.id.ic_tick_gallery)
        val numberBackground: View = itemView.findViewById(R.id.view_number)
        val numberView: BipTextView = itemView.findViewById(R.id.tv_number)
        val gradientView: View = itemView.findViewById(R.id.view_gradient)
        val videoCamView: View = itemView.findViewById(R.id.iv_video_cam)

        override fun applyTheme(theme: Theme) {
            // The number badge is an oval in the primary color. The tick background is a grey
            // rectangle with rounded corners at 0.7 alpha.
            ThemeDrawableBuilder(null, theme).apply {
                shape = GradientDrawable.OVAL
                setCornerRadius(20f, 20f)
                setSolidColor(R.attr.themeColorPrimary)
            }.build().run {
                numberBackground.background = this
            }

            ThemeDrawableBuilder(null, theme).apply {
                shape = GradientDrawable.RECTANGLE
                alpha = 0.7f
                setCornerRadius(8f)
                setSolidColor(R.attr.staticColorBackGrey)
            }.build().run {
                previewTickView.background = this
            }
        }
    }

    /**
     * An empty FrameLayout that hosts the shared camera view. It is marked not recyclable so
     * RecyclerView keeps it rather than reusing it for other rows.
     */
    class CameraViewHolder(context: Context, val width: Int, val height: Int) : BipThemeRecyclerViewHolder(FrameLayout(context)) {
        init {
            itemView.run {
                layoutParams = ViewGroup.LayoutParams(width, height)
                isFocusable = true

                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                contentDescription = context.getString(R.string.camera_option_title)
                setIsRecyclable(false)
            }
        }

        override fun applyTheme(theme: Theme) {

        }
    }

    /**
     * Binds to the gallery header layout, and its theme sets the divider and title colors.
     */
    inner class HeaderViewHolder(parent: ViewGroup) : 
        BipThemeRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_item_header, parent, false)) {

        val titleView: TextView = itemView.findViewById(R.id.galleryTitle)
        val separatorView: View = itemView.findViewById(R.id.gallerySeparator)
        override fun applyTheme(theme: Theme) {
            ThemeUtils.setDividerColor(theme, separatorView, R.attr.themeSectionDividerColor)
            ThemeUtils.setTextColor(theme, titleView, R.attr.themeTextPrimaryColor)
        }
    }

    companion object {
        /** A cell is as tall as the strip (its width follows the picture). */
        @JvmField
        val ITEM_SIZE_FACTOR = 1f

        /**
         * 8dp converted to pixels once, shared by the crop transform, the overlay radius and the
         * camera card.
         */
        val cornerRadius: Float = ViewUtils.dp(8f).toFloat()
        /**
         * Crops to the center first and then rounds all four corners, so the rounding applies to
         * the final square. One instance is shared by every request.
         */
        val roundedCropTransform = MultiTransformation(
            CenterCrop(),
            CornerTransformation(cornerRadius, RoundedCornersTransformation.CornerType.ALL)
        )
    }
}
