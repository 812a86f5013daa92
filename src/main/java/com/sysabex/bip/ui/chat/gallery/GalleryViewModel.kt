/*
 * Holds the chat gallery's selection state and pages the device's media for its strip and grid
 * pages. UI actions enter through submitAction, which changes the selection inside mutableState
 * through updateItems and queues one-shot events on an unlimited channel that eventFlow exposes.
 * updateItems recomputes the subtitle on every change: a media count while something is selected,
 * otherwise the recipient line set by SetJidAction. The paging members build their data from
 * provider independently of the selection. SetLimitAction must arrive before any selection,
 * because the limit starts at 0.
 */
package com.sysabex.bip.ui.chat.gallery

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.map
import com.sysabex.bip.R
import com.sysabex.bip.mediastore.MediaStoreContentType
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.mediastore.db.MediaStoreEntity
import com.sysabex.bip.ui.chat.gallery.model.ClearAllAction
import com.sysabex.bip.ui.chat.gallery.model.ClearSelectionAction
import com.sysabex.bip.ui.chat.gallery.model.ClearSelectionEvent
import com.sysabex.bip.ui.chat.gallery.model.DeselectItemAction
import com.sysabex.bip.ui.chat.gallery.model.SelectItemAction
import com.sysabex.bip.ui.chat.gallery.model.GalleryAction
import com.sysabex.bip.ui.chat.gallery.model.GalleryEvent
import com.sysabex.bip.ui.chat.gallery.model.GalleryState
import com.sysabex.bip.ui.chat.gallery.model.ItemDeselectedEvent
import com.sysabex.bip.ui.chat.gallery.model.ItemSelectedEvent
import com.sysabex.bip.ui.chat.gallery.model.NavigateBackEvent
import com.sysabex.bip.ui.chat.gallery.model.NoSelectionEvent
import com.sysabex.bip.ui.chat.gallery.model.ReplaceItemsAction
import com.sysabex.bip.ui.chat.gallery.model.ReplaceSelectionAction
import com.sysabex.bip.ui.chat.gallery.model.SendAction
import com.sysabex.bip.ui.chat.gallery.model.SetJidAction
import com.sysabex.bip.ui.chat.gallery.model.SetLimitAction
import com.sysabex.bip.ui.chat.gallery.model.ShowBackAction
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.interactors.jid.GetAliasFromJidInteractor
import com.sysabex.interactors.jid.JidRequest
import dagger.Lazy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Lazy dependencies used here are resolved through get() only at the moment an alias or a
 * string is needed.
 */
class GalleryViewModel(
    private val provider: MediaStoreProvider,
    private val configRepository: Lazy<ConfigRepository>,
    private val getAliasFromJidInteractor: Lazy<GetAliasFromJidInteractor>,
    private val resourceResolver: Lazy<ResourcesResolver>
) : ViewModel() {

    /**
     * The last LiveData built by loadContent, kept so the next call can detach the owner's
     * observers from it.
     */
    private var content: LiveData<PagingData<MediaStoreEntity>>? = null
    /**
     * 50 per page for the three typed grids; placeholders are off, so lists hold only loaded
     * items.
     */
    private val pagingConfig = PagingConfig(pageSize = 50, enablePlaceholders = false)
    /**
     * 10 per page for loadContent's attach-menu content.
     */
    private val smallPagingConfig = PagingConfig(pageSize = 10, enablePlaceholders = false)
    /**
     * Recipient line from SetJidAction; updateItems falls back to it whenever the selection
     * becomes empty. It stays empty until an alias arrives.
     */
    private var subtitle: String = ""
    /**
     * Maximum number of selected items, set only by SetLimitAction. While it is 0, every
     * SelectItemAction is refused with the oversize error, since a size is always >= 0.
     */
    private var selectionLimit: Int = 0

    /**
     * Single holder of selection, subtitle and error text; every change goes through update, so
     * concurrent writers keep each other's fields.
     */
    private val mutableState = MutableStateFlow(GalleryState(emptyList(), "", 0, null))
    val state = mutableState.asStateFlow()

    /**
     * With UNLIMITED capacity, send never suspends and events queue up even with no collector;
     * receiveAsFlow hands each event to only one collector.
     */
    private val events = Channel<GalleryEvent>(Channel.UNLIMITED)
    val eventFlow = events.receiveAsFlow()

    /** The attach menu's strip loads at the size its load asks for. */
    @JvmField
    val mediaLoader = GalleryMediaLoader()

    /**
     * The attach menu's strip: the camera cell (with a camera) and the device's pictures and videos (none without the
     * permission), paged at the strip's size once mediaLoader is asked; camera only at once without the permission.
     */
    fun observeGallery(withCamera: Boolean, lifeCycleOwner: LifecycleOwner, noMedia: Boolean): LiveData<androidx.paging.PagedList<com.sysabex.bip.mediastore.db.MediaFileEntity>> {
        // Without the permission a size of 10 is requested once if none has been set yet, so the
        // camera-only strip is built at once.
        if (noMedia && mediaLoader.pageSize.value == null) mediaLoader.load(10L)
        val strip = androidx.lifecycle.MediatorLiveData<androidx.paging.PagedList<com.sysabex.bip.mediastore.db.MediaFileEntity>>()
        // The paged list currently feeding strip; it is replaced on every new size.
        var pages: LiveData<androidx.paging.PagedList<com.sysabex.bip.mediastore.db.MediaFileEntity>>? = null
        // Each size from mediaLoader builds a fresh paged list, and the previous one is removed
        // first so its pages stop being forwarded. A size of 0 or less is raised to 1.
        strip.addSource(mediaLoader.pageSize) { size: Long ->
            pages?.let { strip.removeSource(it) }
            pages = androidx.paging.LivePagedListBuilder(GalleryStripSource(withCamera, noMedia),
                androidx.paging.PagedList.Config.Builder().setPageSize(size.toInt().coerceAtLeast(1))
                    .setEnablePlaceholders(false).build()).build()
                .also { next -> strip.addSource(next) { strip.value = it } }
        }
        return strip
    }

    /** A grid cell's side (px): a quarter of the screen's width. */
    val itemSize: Int get() = android.content.res.Resources.getSystem().displayMetrics.widthPixels / 4

    /** The media store the grid pages read. */
    val mediaStoreProvider: MediaStoreProvider get() = provider

    /**
     * A grid page's files of [types], newest first, in pages of 50; the camera cell first with [useCamera]; in
     * [reviewMode] (no media permission) no files.
     */
    fun getPhotos(
        lifecycleOwner: LifecycleOwner, reviewMode: Boolean, types: List<MediaStoreContentType>, useCamera: Boolean,
    ): LiveData<androidx.paging.PagedList<com.sysabex.bip.mediastore.db.MediaFileEntity>> =
        androidx.paging.LivePagedListBuilder(GalleryStripSource(useCamera, reviewMode, types),
            androidx.paging.PagedList.Config.Builder().setPageSize(50).setEnablePlaceholders(false).build()).build()

    /** The video page's files (no camera cell). */
    fun getVideos(lifecycleOwner: LifecycleOwner, reviewMode: Boolean, types: List<MediaStoreContentType>) =
        getPhotos(lifecycleOwner, reviewMode, types, false)

    /**
     * Each call builds a new Pager, so paging restarts from the first page. forceRefresh is passed
     * to the provider's factory. With noMedia the type list is empty.
     */
    fun loadContent(
        forceRefresh: Boolean,
        lifeCycleOwner: LifecycleOwner,
        noMedia: Boolean
    ): LiveData<PagingData<MediaStoreEntity>> {
        // Detaches the owner from the previous LiveData before replacing it, so the owner doesn't
        // receive pages from both.
        content?.removeObservers(lifeCycleOwner)
        content = Pager(
            config = smallPagingConfig,
            pagingSourceFactory = provider.dataSourceFactory(
                if (noMedia) listOf() else listOf(
                    MediaStoreContentType.TYPE_IMAGE,
                    MediaStoreContentType.TYPE_GIF,
                    MediaStoreContentType.TYPE_VIDEO
                ),
                forceRefresh = forceRefresh
            ).asPagingSourceFactory()
        ).liveData
        // content was assigned just above, so the non-null assertion holds.
        return content!!
    }

    /**
     * Only images, converted to gallery items. cachedIn keeps loaded pages in the view model's
     * scope, so collecting again after a configuration change does not reload. Eagerly starts
     * loading when the view model is created, and the value is empty paging data until the first
     * page arrives.
     */
    val imageItems =
        Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                provider.pagingSource(listOf(MediaStoreContentType.TYPE_IMAGE))
            }
        ).flow
            .map { paging -> paging.map(GalleryItemConverter::convertToItem) }
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())

    /**
     * Same pipeline as imageItems, with GIFs added to the query.
     */
    val imageAndGifItems =
        Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                provider.pagingSource(listOf(MediaStoreContentType.TYPE_IMAGE, MediaStoreContentType.TYPE_GIF))
            }
        ).flow
            .map { paging -> paging.map(GalleryItemConverter::convertToItem) }
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())

    /**
     * Same pipeline for videos; videoPages returns this same flow.
     */
    val videoItems =
        Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                provider.pagingSource(listOf(MediaStoreContentType.TYPE_VIDEO))
            }
        ).flow
            .map { paging -> paging.map(GalleryItemConverter::convertToItem) }
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Eagerly, PagingData.empty())

    /** The video page's items under the name the compose gallery's pager reads. */
    val videoPages get() = videoItems

    /**
     * Reads the selection straight from the current state, so each call sees the latest update.
     */
    private fun currentItems(): List<CustomGalleryItem> = mutableState.value.items

    /**
     * Handles every UI action synchronously, apart from the launches in SetJidAction, SendAction
     * and submitEvent; actions not listed fall to else and are ignored.
     */
    fun submitAction(action: GalleryAction) {
        when (action) {
            is SelectItemAction -> {
                // An item already selected (by equality) is ignored, with no event.
                if (action.a in currentItems())
                    return
                else if (currentItems().size >= selectionLimit) {
                    // At the limit the selection is left unchanged and only the error text is set;
                    // for example, with a limit of 10 and 10 selected, the eleventh is refused.
                    mutableState.update {
                        it.copy(
                            errorState = resourceResolver.get().getString(R.string.custom_gallery_oversize_media, selectionLimit)
                        )
                    }
                    return
                }
                updateItems { it + action.a }
                submitEvent(ItemSelectedEvent(action.a))
            }
            is DeselectItemAction -> {
                // Matching is by mediaId, so the stored instance is removed even if other fields
                // differ; if no id matches, nothing happens.
                currentItems()
                    .find { it.mediaId == action.a.mediaId }
                    ?.let {
                        updateItems { old -> old - it }
                        submitEvent(ItemDeselectedEvent(action.a))
                    }
            }
            is ReplaceSelectionAction -> updateItems { action.a }
            is ReplaceItemsAction -> updateItems { action.a }
            is SetJidAction -> {
                // The alias lookup starts only when nothing is selected and a jid is given.
                if (currentItems().isEmpty() && action.a != null) {
                    viewModelScope.launch {
                        getAliasFromJidInteractor.get()
                            .execute(JidRequest(action.a))
                            .collectLatest { alias ->
                                subtitle = resourceResolver.get().getString(R.string.send_to_p2p, alias)
                                // The subtitle field is updated on each alias, and collectLatest
                                // lets a newer alias replace an older one. The state shows it only
                                // while the selection is empty; otherwise updateItems shows it
                                // after the next clear.
                                mutableState.update { if (it.items.isEmpty()) it.copy(subtitle = subtitle) else it }
                            }
                    }
                }
            }
            // An empty selection yields NoSelectionEvent; otherwise the selection is cleared and
            // ClearSelectionEvent is sent.
            ClearAllAction -> {
                if (currentItems().isEmpty()) {
                    submitEvent(NoSelectionEvent)
                    return
                } else if (currentItems().isNotEmpty()) {
                    updateItems { listOf() }
                    submitEvent(ClearSelectionEvent)
                }
            }
            // Unlike ClearAllAction, an empty selection sends nothing here.
            ClearSelectionAction -> {
                if (currentItems().isNotEmpty()) {
                    updateItems { listOf() }
                    submitEvent(ClearSelectionEvent)
                }

            }
            is SetLimitAction -> {
                // A lower limit doesn't trim the current selection; it only blocks further
                // selects.
                selectionLimit = action.a
            }
            SendAction -> {
                viewModelScope.launch {
                    // Sending clears any oversize error text.
                    mutableState.update { it.copy(errorState = null) }
                }
            }
            ShowBackAction -> submitEvent(NavigateBackEvent)
            else -> {}
        }
    }

    /**
     * Launched in viewModelScope; with the unlimited channel the send completes at once.
     */
    private fun submitEvent(event: GalleryEvent) {
        viewModelScope.launch {
            events.send(event)
        }
    }

    private fun updateItems(transform: (List<CustomGalleryItem>) -> List<CustomGalleryItem>) {
        // newItems is computed once, before update, so a retried update lambda writes the same
        // list.
        val newItems = transform(currentItems())
        mutableState.update { oldState ->
            val newSubtitle = if (newItems.isEmpty())
                null
            else {
                val size = newItems.size
                // Example: 2 videos and 1 photo give the multiple-types string with 3; 3 videos
                // give the video plural for 3. Any selection without videos takes the photo
                // plural.
                val hasVideos = newItems.any { it.isVideo() }
                when {
                    hasVideos && newItems.any { it.isImage() } -> {
                        resourceResolver.get().getString(
                            R.string.grouped_media_count_multiple_types,
                            size
                        )
                    }
                    hasVideos -> {
                        resourceResolver.get().getQuantityString(
                            R.plurals.grouped_media_count_videos,
                            size,
                        )
                    }
                    else -> {
                        resourceResolver.get().getQuantityString(
                            R.plurals.grouped_media_count_photos,
                            size
                        )
                    }
                }
            }

            // With nothing selected the recipient subtitle is shown instead of a media count
            oldState.copy(
                items = newItems,
                subtitle = newSubtitle ?: subtitle
            )
        }
    }

}
