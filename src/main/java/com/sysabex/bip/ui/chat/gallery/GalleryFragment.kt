/*
 * Shows a paged grid of media store photos, photos with GIFs, or videos, with date header rows and
 * an optional camera tile, and reports taps to the host through GalleryListener. onAttach gets the
 * view model, onCreate resolves the content type from the arguments, and onViewCreated builds the
 * camera preview, adapter and grid before calling loadContent. loadContent asks the view model for
 * a LiveData of paged items, and its observer adds date headers to the adapter before submitting
 * the list. onStart refreshes the media provider and reloads once media permission first appears.
 */
package com.sysabex.bip.ui.chat.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.R
import com.sysabex.bip.camera.isCameraAvailable
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.ui.adapters.WrapContentGridlayoutManager
import com.sysabex.bip.ui.base.BipFragment
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_PHOTO
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_PHOTO_AND_GIF
import com.sysabex.bip.ui.chat.gallery.ContentType.TYPE_VIDEO
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import o.AppComponent
import common.CameraPreview
import shared.GalleryListener
import o.ItemClickListener
import o.ItemLongClickListener
import shared.MediaStoreItem
import com.sysabex.bip.theme.Theme
import shared.applyRecyclerViewTheme
import shared.createCameraPreview
import shared.hasMediaPermission
import shared.scrollAnchor
import shared.showOrHide
import shared.toCustomGalleryItem

/**
 * GalleryFragment
 *
 * @property viewModel Gallery viewmodel
 * @property galleryAdapter Adapter for recyclerview
 * @property spanSizeLookup Span size lookup for the grid
 * @property galleryListener Gallery fragment interface
 * @property noMediaView Textview with info when files are absent
 * @property recyclerView BipRecyclerView
 * @property cameraPreview CameraPreview
 * @property isPermissionGranted if true user provide permissions and it is possible for getting files.
 * By default before user provide permissions it is false
 */
class GalleryFragment : BipFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: GalleryViewModel
    var galleryAdapter: GalleryRecyclerViewAdapter? = null
    var spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null
    var galleryListener: GalleryListener? = null
    var noMediaView: TextView? = null
    var recyclerView: BipRecyclerView? = null
    var cameraPreview: CameraPreview? = null
    /**
     * The permission state last seen by loadContent; onStart compares against it so content
     * reloads only when permission changes from denied to granted, not on every start.
     */
    var isPermissionGranted = false

    /**
     * True only when the screen was not opened from the camera, the device has a camera, and
     * CAMERA_REQUIRED is not false (it defaults to true); requireArguments throws if the fragment
     * has no arguments.
     */
    val shouldUseCamera: Boolean
        get() = !requireArguments().getBoolean(
            "EXTRA_IS_FROM_CAMERA",
            false
        ) && isCameraAvailable(requireContext()) && requireArguments().getBoolean(
            "CAMERA_REQUIRED", true
        )

    /**
     * Stays TYPE_PHOTO until onCreate reads EXTRA_TYPE; GalleryPagerAdapter reads it to tell video
     * fragments from photo fragments.
     */
    var contentType = TYPE_PHOTO

    override fun onAttach(context: Context) {
        super.onAttach(context)

        galleryListener = context as? GalleryListener

        // The view model is looked up only on the first attach, so a later attach keeps the
        // existing instance.
        if (!::viewModel.isInitialized) {
            viewModelFactory = (component() as AppComponent).viewModelFactory()
            viewModel = ViewModelProviders.of(this, viewModelFactory)[GalleryViewModel::class.java]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key both give TYPE_PHOTO; a value that matches no
        // ContentType throws IllegalArgumentException.
        val type = arguments?.getInt("EXTRA_TYPE", TYPE_PHOTO.value) ?: TYPE_PHOTO.value
        contentType = ContentType.values().find { it.value == type } ?: throw IllegalArgumentException(
            "incorrect type value = $type"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ids the host already holds as selected for this content type seed the adapter, so
        // earlier choices show as selected; a null listener gives an empty set.
        val selectedIds = (galleryListener?.getSelectedMediaIds(contentType) ?: listOf()).toSet()
        val itemSize = viewModel.itemSize
        val shouldUseCamera = shouldUseCamera

        // The preview exists only when the camera tile is wanted; the adapter's cameraPreview
        // lambda reads the field when invoked and throws if it runs while the field is null.
        if (shouldUseCamera) {
            cameraPreview = createCameraPreview(requireContext(), lifecycle)
        }

        noMediaView = view.findViewById(R.id.tv_no_media)
        galleryAdapter = GalleryRecyclerViewAdapter(
            requireContext(),
            selectedIds,
            4,
            itemSize,
            itemSize,
            false,
            false,
            cameraPreview = { cameraPreview!!.view }
        )

        // Items of view type 2 fill a whole row, so with a span count of 4 such an item gets span
        // 4 and every other item gets 1; a null adapter or a span count of 0 gives span 1.
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = galleryAdapter ?: return 1
                // items of view type 2 take the whole row
                return if (adapter.spanCount > 0 &&
                    adapter.getItemViewType(position) == 2
                ) {
                    adapter.spanCount
                } else {
                    1
                }
            }
        }

        recyclerView = (view.findViewById<BipRecyclerView>(R.id.rv_gallery)).apply {
            setLifecycleOwner(viewLifecycleOwner)
            setDividerEnabled(0L, true)
            applyDefaultSettings()
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            layoutManager = WrapContentGridlayoutManager(requireContext()).apply {
                spanSizeLookup = this@GalleryFragment.spanSizeLookup
            }
            adapter = galleryAdapter
            addOnItemClickListener(ItemClickListener { _, _, position, _ -> onItemClick(position) })
            // A long press is handled exactly like a tap.
            addOnItemLongClickListener(ItemLongClickListener { _, _, position, _ -> onItemClick(position) })
        }

        // Passes the value computed at the start of this method, so loading uses the same camera
        // decision that built the preview.
        loadContent(shouldUseCamera)
    }

    override fun onStart() {
        super.onStart()

        // With permission, the media provider is refreshed on every start, using the anchor
        // derived from the current list.
        val hasPermission = hasMediaPermission(requireContext())
        if (hasPermission) {
            val anchor = scrollAnchor(recyclerView)
            viewModel.mediaStoreProvider.refresh(anchor)
        }

        // Handles permission granted while the fragment was stopped: the first start that sees
        // permission after a denied load runs loadContent again, which also updates
        // isPermissionGranted.
        if (!isPermissionGranted && hasPermission) {
            isPermissionGranted = true
            loadContent(shouldUseCamera)
        }
    }

    override fun onDestroyView() {
        // The camera preview is closed while the view still exists, before the base class tears
        // the view down.
        cameraPreview?.close()
        super.onDestroyView()
    }

    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        // recyclerView may still be null here if the theme is applied before onViewCreated.
        applyRecyclerViewTheme(theme, recyclerView, null)
    }

    fun onItemClick(position: Int) {
        val adapter = galleryAdapter ?: return

        // The camera tile goes to the host, header rows are ignored, and other items toggle.
        // Deselection always goes through, but an item is marked selected only when the host's
        // onMediaSelected returns true, so with no listener nothing becomes selected.
        if (adapter.isCameraItem(position)) {
            galleryListener?.onCameraClick()
        } else {
            val item = adapter.getItem(position) ?: return
            if (item.type == MediaStoreContentType.TYPE_HEADER) return
            val id = item.id
            val isMediaSelected = adapter.isSelected(id)
            if (isMediaSelected) {
                adapter.deselect(id, position)
                galleryListener?.onMediaDeselected(contentType, id)
            } else {
                val customItem = item.toCustomGalleryItem()
                val isSuccessful = galleryListener?.onMediaSelected(customItem) ?: false
                if (isSuccessful) adapter.select(position, id)
            }
        }
    }

    fun loadContent(useCamera: Boolean) {
        // Reading permission here keeps isPermissionGranted current for every caller; without
        // permission the view model is asked for review mode.
        isPermissionGranted = hasMediaPermission(requireContext())

        when (contentType) {
            TYPE_PHOTO -> {
                val viewModel = this.viewModel
                val lifecycleOwner = viewLifecycleOwner
                val isReviewMode = !isPermissionGranted
                val photoLiveData: LiveData<PagedList<MediaStoreItem>> = viewModel.getPhotos(
                    lifecycleOwner, isReviewMode, listOf(MediaStoreContentType.TYPE_IMAGE), useCamera
                )
                getItemAndUpdateAdapter(photoLiveData)
            }
            TYPE_PHOTO_AND_GIF -> {
                val viewModel = this.viewModel
                val lifecycleOwner = viewLifecycleOwner
                val isReviewMode = !isPermissionGranted
                val photoLiveData: LiveData<PagedList<MediaStoreItem>> = viewModel.getPhotos(
                    lifecycleOwner,
                    isReviewMode,
                    listOf(MediaStoreContentType.TYPE_IMAGE, MediaStoreContentType.TYPE_GIF),
                    useCamera
                )
                getItemAndUpdateAdapter(photoLiveData)
            }
            // getVideos takes no camera flag, so useCamera has no effect for this type.
            TYPE_VIDEO -> {
                val viewModel = this.viewModel
                val isReviewMode = !isPermissionGranted
                val lifecycleOwner = viewLifecycleOwner
                val photoLiveData: LiveData<PagedList<MediaStoreItem>> = viewModel.getVideos(
                    lifecycleOwner, isReviewMode, listOf(MediaStoreContentType.TYPE_VIDEO)
                )
                getItemAndUpdateAdapter(photoLiveData)
            }
        }
    }

    /**
     * The observer is tied to the view lifecycle, so updates stop when the view is destroyed. An
     * empty list hides the grid and shows the no-media text; a non-empty one is processed below.
     */
    private fun getItemAndUpdateAdapter(data: LiveData<PagedList<MediaStoreItem>>) {
        data.observe(viewLifecycleOwner, {
            val hasContent = it.isNotEmpty()
            hasContent.showOrHide(recyclerView)
            (!hasContent).showOrHide(noMediaView)

            if (hasContent) {
                // The position is taken before the new list is submitted and restored in the
                // submit callback, so replacing the list keeps the grid where it was.
                val preservedPosition = recyclerView?.firstVisiblePosition
                    ?: RecyclerView.NO_POSITION

                var index = 0
                galleryAdapter?.apply {
                    headers = LinkedHashMap()
                    val visitedSet = hashSetOf<String>()
                    it.forEach { item ->
                        val millis = item.date
                        val date = dateFormatter.format(millis)
                        if (date != null) {
                            if (date.title !in visitedSet) {
                                visitedSet += date.title
                                // The key is the header's adapter position: earlier headers plus
                                // list items already passed. Example: items 0 and 1 share title A
                                // and item 2 has title B; A is keyed 0+0=0 and B 1+2=3, giving
                                // header A, item 0, item 1, header B, item 2. Each title gets one
                                // header, at its first item, and items whose date does not format
                                // get none.
                                headers[headers.size + index] = MediaStoreItem(
                                    date.title.hashCode().toLong(),
                                    MediaStoreContentType.TYPE_HEADER,
                                    "",
                                    "",
                                    "",
                                    0,
                                    0,
                                    0,
                                    date.title
                                )
                            }
                        }
                        // Counts every list item, including those without a formatted date, so
                        // keys stay aligned with list positions.
                        index++
                    }
                }
                galleryAdapter?.submitList(it) {
                    recyclerView?.scrollToPosition(preservedPosition)
                }
                recyclerView?.let { view ->
                    val fromPosition = view.firstVisiblePosition
                    val lastPosition = view.lastVisiblePosition
                    // Rebinds the rows visible right now; with positions 3 to 10 visible, 8 items
                    // starting at position 3 are marked changed.
                    galleryAdapter?.notifyItemRangeChanged(fromPosition, lastPosition - fromPosition + 1, null)
                }
            }
        })
    }
}
