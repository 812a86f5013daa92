/*
 * Shows sticker packs in a list and, while the user types, a five-column grid of matching
 * stickers. Construction inflates the layout and fetches the pack list if the sticker service has
 * none. It also subscribes to debounced search text and to pack and usage events. Search text goes
 * through loadPacks to applyQuery, which builds either the all-packs items or the matched sticker
 * items. The adapter and layout manager are swapped only when the mode in viewState changes.
 * Subscriptions are dropped on detach and made again on reattach, and clicks are posted to the
 * event bus by item type.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.sysabex.bip.stickercaps.sticker.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.sysabex.bip.R
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import o.StringHelper
import o.Sticker
import o.StickerPackEvent
import o.StickerUsageEvent
import o.StickerPackClickEvent
import o.StickerClickEvent
import common.StickerServiceProvider
import o.StickerLoadConsumer
import o.PackEventConsumer
import o.UsageEventConsumer
import com.sysabex.bip.stickercaps.sticker.views.market.StickerPacksSearchItem as StickerItem
import o.StickerPackHeaderItem
import o.StickerPackItem
import o.AllStickersItem
import o.StickerItemListener
import common.Logger
import o.EventBus
import o.ServiceLocator
import common.ToastCompat
import o.SchedulerComposer
import o.StickerRepository
import o.ViewTextChangeObservable

/**
 * Lists the sticker packs and lets the user search their stickers.
 */
class StickerMarketView : LinearLayout, FlexibleAdapter.OnItemClickListener {

    /**
     * Starts at NONE, so the first applyQuery always builds a fresh adapter and layout manager for
     * whichever mode it picks.
     */
    private var viewState = MarketViewState.NONE
    internal var adapter: FlexibleAdapter<IFlexible>? = null
    @JvmField
    var recyclerView: BipRecyclerView? = null
    @JvmField
    var savedState: Parcelable? = null

    /**
     * Pack entities read from the sticker service; loadPacks and applyQuery do nothing while this
     * is null or empty.
     */
    @JvmField
    var stickers: List<StickersEntity>? = null
    @JvmField
    var searchText: EditText? = null
    /**
     * Handed to every pack, header and all-stickers item that applyQuery builds.
     */
    @JvmField internal var listener: common.ThemeContext? = null
    /**
     * Held apart from the composite so onAttachedToWindow can tell from its disposed state whether
     * a detach has dropped the subscriptions.
     */
    private var searchDisposable: Disposable? = null
    private val disposables = CompositeDisposable()


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.rm_sticker_market, this)
        val stickerServiceProvider = ServiceLocator.get(StickerServiceProvider::class.java)
        stickers = stickerServiceProvider.getService(context.applicationContext).stickers
        // Only when the service holds no packs yet is the pack list fetched on the io scheduler;
        // each result goes to StickerLoadConsumer together with the service provider.
        if (stickers == null) {
            val service = stickerServiceProvider.getService(context.applicationContext)
            // The file name is built from the service's language and this pattern.
            val fileName = StringHelper.format(service.language, "publishstickers-%s.json")
            // Kept in the composite, so a detach before the fetch ends cancels it, and reattaching
            // does not start it again.
            disposables.add(
                    service.capsPresenter.stickerApi().getStickerPacks(fileName)
                            .compose(SchedulerComposer(Schedulers.io()))
                            .doOnNext(StickerLoadConsumer(this, stickerServiceProvider))
                            .doOnError { error ->
                                Logger.error("StickerMarketView", "loadStickerData", error)
                                // A failed fetch is logged and shown to the user as a long toast
                                // with the generic error text.
                                val message = ToastCompat.appContext.getString(R.string.generic_error_popup)
                                ToastCompat(Toast.makeText(ToastCompat.appContext, message, Toast.LENGTH_LONG)).toast.show()
                            }
                            .subscribe({ }, { })
            )
        }

        // Looked up after inflation; subscribeViewEvents dereferences searchText with !!, so these
        // lookups must run before it.
        searchText = findViewById(R.id.rm_searchText)
        recyclerView = findViewById(R.id.rm_recyclerView)

        FlexibleAdapter.v()
        subscribeViewEvents()
    }

    /**
     * The debounce emits only after 500 ms without a text change, so typing "cat" quickly yields a
     * single loadPacks("cat") call. Results move to the main thread because loadPacks touches the
     * RecyclerView. Pack and usage events are handled on the main thread by consumers that receive
     * this view.
     */
    private fun subscribeViewEvents() {
        // Reload the packs when the search text changes
        searchDisposable = ViewTextChangeObservable(searchText!!)
                .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map { it.text().toString() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadPacks(it) })

        // Listen for sticker pack and usage events
        disposables.add(
                EventBus.observe(StickerPackEvent::class.java)
                        .compose(SchedulerComposer(AndroidSchedulers.mainThread()))
                        .subscribe(PackEventConsumer(this))
        )

        // Usage events go into the same composite, so one clear in onDetachedFromWindow ends both
        // event subscriptions.
        disposables.add(
                EventBus.observe(StickerUsageEvent::class.java)
                        .compose(SchedulerComposer(AndroidSchedulers.mainThread()))
                        .subscribe(UsageEventConsumer(this))
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the search and event subscriptions are made again.
        if (searchDisposable?.isDisposed == true) {
            // On the first attach the constructor's subscriptions are still live, so nothing is
            // subscribed twice.
            subscribeViewEvents()
        }
    }

    override fun onDetachedFromWindow() {
        // Only the search subscription is disposed; its isDisposed flag is then the signal
        // onAttachedToWindow checks.
        searchDisposable?.takeUnless { it.isDisposed }?.dispose()
        // The composite is cleared, not disposed, so the event subscriptions can be added again
        // when the view is attached once more.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun loadPacks(query: String) {
        try {
            // Nothing happens without a RecyclerView, an application context or at least one pack.
            if (recyclerView == null || context?.applicationContext == null || stickers == null || stickers?.isEmpty() == true) {
                return
            }

            // reload the packs if they are missing
            if (stickers == null) {
                stickers = ServiceLocator.get(StickerServiceProvider::class.java).
                        getService(context.applicationContext).stickers
                applyQuery(query)
            } else {
                // applyQuery sets a layout manager whenever stickers is non-empty, and the scroll
                // restore that follows depends on it; savedState is whatever was last stored in
                // that field.
                applyQuery(query)
            }

            // restore scroll position
            recyclerView!!.layoutManager!!.onRestoreInstanceState(savedState)
        } catch (e: Exception) {
            // Any exception is logged and swallowed, leaving the current list on screen.
            Logger.error("StickerMarketView", "loadPacksWithQuery", e)
        }

    }

    /**
     * Apply the given search query
     * @param query search query entered to searchText box
     */
    private fun applyQuery(query: String) {
        if (stickers == null || stickers?.isEmpty() == true)
            return
        // Trims every character up to the space code, so tabs and newlines go as well as spaces.
        // The term is then localized and lowercased like the titles and tags it is compared with.
        val q = query.trim { it <= ' ' }
        val filter = StringHelper.localize(context, q).toLowerCase()

        val stickerList = stickers!!
        // Show all stickers case
        if (filter.isEmpty()) {
            // One AllStickersItem covering all packs comes first, then one StickerPackItem per
            // pack; three packs give four items.
            val items = ArrayList<IFlexible>()
            items.add(AllStickersItem(context, StickerRepository.toPackList(stickerList), listener))

            for (stickersEntity in stickerList) {
                items.add(StickerPackItem(context, stickersEntity, listener))
            }

            // Update the adapter
            if (adapter == null || viewState == MarketViewState.NONE || viewState == MarketViewState.SEARCH_STICKERS) {
                // New list
                viewState = MarketViewState.ALL_STICKERS

                // A new adapter and linear layout are made only when entering this mode; while
                // already in it, the new items are passed to the existing adapter.
                adapter = FlexibleAdapter(items, this, true)
                recyclerView!!.adapter = adapter

                // Setup recyclerView
                recyclerView!!.layoutManager = SmoothScrollLinearLayoutManager(context)
                recyclerView!!.setHasFixedSize(true)
                recyclerView!!.itemAnimator = DefaultItemAnimator()
            } else {
                // Update the existing list
                adapter!!.d(items)
            }
            return
        }

        // Filtering case by search
        val matchedStickerItems = ArrayList<IFlexible>()
        for (i in stickerList.indices) {
            val stickersEntity = stickerList[i]
            val mStickerList = stickersEntity.stickers

            // One header item per pack, shared by every sticker item that pack contributes.
            val packItem = StickerPackHeaderItem(context, stickersEntity, listener)
            val packTitle = StickerRepository.packTitle(stickersEntity)
            val localizedPackTitle = StringHelper.localize(context, packTitle).toLowerCase()

            // Add all stickers of the pack if its title matches the search term
            if (localizedPackTitle.contains(filter)) {
                // A title containing the whole term adds every sticker of the pack, and its tags
                // are then not checked.
                for (sticker in mStickerList)
                    matchedStickerItems.add(StickerItem(context, sticker, packItem))
            } else {
                // For a term with spaces, any single word found in the title also adds the whole
                // pack: "happy cat" against the title "cats" matches on "cat".
                val sizeBeforeTitle = matchedStickerItems.size
                if (filter.contains(" ")) {
                    addMatchingStickers(localizedPackTitle, filter, mStickerList, null, true, matchedStickerItems, packItem)
                }
                // When the title words added the pack, the tag loop below is skipped, so no
                // sticker is added twice.
                val packAdded = matchedStickerItems.size > sizeBeforeTitle
                for (sticker in mStickerList) {
                    if (packAdded) break
                    // any stops at the first tag that adds the sticker.
                    sticker.tags.any {
                        // A tag containing the whole term adds the sticker. For a term with
                        // spaces, one word in the tag is enough, so "dog run" matches the tag
                        // "running" on "run". Either way any stops, so each sticker is added at
                        // most once.
                        val localizedEntityTag = StringHelper.localize(context, it).toLowerCase()
                        if (localizedEntityTag.contains(filter)) {
                            matchedStickerItems.add(StickerItem(context, sticker, packItem))
                            return@any true
                        } else if (filter.contains(" ")) {
                            val sizeBeforeTag = matchedStickerItems.size
                            addMatchingStickers(localizedEntityTag, filter, mStickerList, sticker, false, matchedStickerItems, packItem)
                            return@any matchedStickerItems.size > sizeBeforeTag
                        } else {
                            return@any false
                        }
                    }
                }
            }
        }

        // Update the adapter
        if (adapter == null || viewState == MarketViewState.NONE || viewState == MarketViewState.ALL_STICKERS) {
            // New list
            viewState = MarketViewState.SEARCH_STICKERS
            // Entering search mode builds a new adapter and a five-column grid; staying in it
            // passes the matches to the existing adapter.
            adapter = FlexibleAdapter(matchedStickerItems, this)
            adapter!!.p()
            adapter!!.e(this)
            recyclerView!!.adapter = adapter

            // Setup recyclerView
            recyclerView!!.layoutManager = SmoothScrollGridLayoutManager(context, 5).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Items whose view type is the search header layout span all five columns,
                        // so each header takes a full row. The lookup reads the adapter field at
                        // call time.
                        return if (adapter!!.getItemViewType(position) == R.layout.rm_stickersearch_header)
                            5
                        else
                            1
                    }
                }
            }
            recyclerView!!.setHasFixedSize(true)
            adapter!!.k()
                    .m()
                    .r()
                    .q()
                    .n()
                    .t()
        } else {
            // Update the existing list
            adapter!!.d(matchedStickerItems)
        }
    }

    private fun addMatchingStickers(localizedEntityTag: String,
                                    filter: String,
                                    mStickerList: List<Sticker>,
                                    sticker: Sticker?,
                                    addAll: Boolean,
                                    matchedStickerItems: MutableList<IFlexible>,
                                    packItem: StickerPackHeaderItem) {
        // Consecutive spaces produce an empty word, which is skipped.
        for (tag in filter.split(" ")) {
            // The first word found in the lowercased text adds the whole pack when addAll is set,
            // else just the given sticker, which must then be non-null. The break limits each call
            // to one addition. The title case passes no sticker, so it relies on addAll being
            // true.
            if (tag.isNotEmpty() && localizedEntityTag.toLowerCase().contains(tag)) {
                if (addAll) {
                    for (stickerItem in mStickerList) {
                        matchedStickerItems.add(StickerItem(context, stickerItem, packItem))
                    }
                } else {
                    matchedStickerItems.add(StickerItem(context, sticker!!, packItem))
                }
                break
            }
        }
    }

    override fun onItemClick(position: Int): Boolean {
        val item = adapter!!.c(position)
        // Pack rows post a click event for that one pack, and the all-stickers row posts one for
        // all its packs. Sticker results post the sticker itself, and other items post nothing.
        if (item is StickerPackItem) {
            EventBus.getInstance().post(StickerPackClickEvent(StickerRepository.toSinglePackList(item.entity)))
        } else if (item is AllStickersItem) {
            EventBus.getInstance().post(StickerPackClickEvent(StickerRepository.toPackList(item.entities)))
        } else if (item is StickerItem) {
            EventBus.getInstance().post(StickerClickEvent(item.sticker))
        }
        // Returns false for every item type.
        return false
    }

    /**
     * Which list the adapter currently shows
     */
    enum class MarketViewState {
        /**
         * NONE is only the starting value; applyQuery moves between ALL_STICKERS and
         * SEARCH_STICKERS and rebuilds the adapter on each switch.
         */
        ALL_STICKERS,
        SEARCH_STICKERS,
        NONE
    }

}
