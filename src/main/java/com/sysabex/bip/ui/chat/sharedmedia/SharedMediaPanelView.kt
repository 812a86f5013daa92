/*
 * Shows a horizontal strip of a conversation's shared media under a clickable header. load starts
 * a loader under id 101 for the given jid, capped at 13 rows. When its cursor arrives,
 * setSharedMediaCursor turns it into a list through a Single and passes that list to
 * setSharedMediaItems. setSharedMediaItems fills the adapter and informs the listener's activity.
 * A loader reset or a null cursor empties the strip. Items appear only after load has run, since
 * load creates the adapter; release destroys the same loader id.
 */
package com.sysabex.bip.ui.chat.sharedmedia

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsalio.m0
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.ui.adapters.ApplyClickListener
import com.sysabex.bip.ui.base.ActivityAction
import com.sysabex.bip.ui.base.BaseFragmentActivity
import com.sysabex.bip.ui.channel.featurechannels.ChannelContainerActivity
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener
import com.sysabex.bip.ui.chat.sharedmedia.adapters.SharedMediaListAdapter
import com.sysabex.bip.ui.chat.sharedmedia.data.MoreItem
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMediaItem
import com.sysabex.bip.utils.AppConstants
import com.sysabex.biputil.dpToPx
import com.sysabex.biputil.setVisibleOrGone
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration
import com.sysabex.entities.sharedmedia.SharedMediaType
import freemarker.log.SchedulerTransformers
import io.reactivex.Single

class SharedMediaPanelView : LinearLayout, ThemeAware {
    private var adapter: SharedMediaListAdapter? = null
    private var listener: SharedMediaListener? = null
    /**
     * Last jid accepted by load; since it starts empty, a first load with an empty jid is skipped
     * unless forceUpdate is set.
     */
    var jid: String = ""
        private set
    /**
     * Colour attribute for the info title; the constructor may switch it for channel screens, and
     * applyTheme reuses it so re-theming keeps that choice.
     */
    private var titleColorAttr = R.attr.themeTextPrimaryColor

    private val header: View
    private val infoView: TextView
    private val recyclerView: BipRecyclerView

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout directly to this view, which is why the findViewById calls
        // below can find its children.
        inflater.inflate(R.layout.view_shared_media_panel, this, true)

        header = findViewById(R.id.sharedMediaPanelHeader)
        infoView = findViewById(R.id.tv_info_view_shared_media_panel)
        recyclerView = findViewById(R.id.rvSharedMedia)
        recyclerView.setup()

        // Items run horizontally with 4dp of transparent spacing between them.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(
            BipRecyclerViewItemDecoration(
                LinearLayoutManager.HORIZONTAL,
                context.dpToPx(4f),
                ThemeManager.instance.getColor(R.attr.staticColorTransparent),
            ),
        )

        header.setOnClickListener(
            AdapterClickListener(
                this,
                5,
            ),
        )

        // Inside a channel container the title takes the channel colour, and both texts are set to
        // 14sp with different font weights.
        if (context is ChannelContainerActivity) {
            titleColorAttr = R.attr.themeChannelsItemTitle
            val moreText = findViewById<TextView>(R.id.tv_view_shared_media_panel)
            infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            infoView.typeface = ResourcesCompat.getFont(infoView.context, R.font.font_700)

            moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            moreText.typeface = ResourcesCompat.getFont(moreText.context, R.font.font_500)
        }

        infoView.setTextColor(ThemeManager.instance.getColor(titleColorAttr))
    }

    @SuppressLint("CheckResult")
    private fun setSharedMediaCursor(cursor: Cursor?) {
        // A null cursor, as delivered on loader reset, empties the list at once without going
        // through the Single.
        if (cursor == null) {
            setSharedMediaItems(emptyList())
            return
        }

        // The callable produces the List<SharedMedia> given to setSharedMediaItems; on error the
        // throwable is only logged and the strip keeps its previous content.
        val loader = Single.fromCallable(DurationCallable(cursor, this, 0))

        loader.compose(SchedulerTransformers.ioToMain())
            .subscribe(
                { items -> setSharedMediaItems(items) },
                { throwable -> AppLogger.error("SharedMediaPanelView", "setSharedMediaCursor", throwable) },
            )
    }

    private fun setSharedMediaItems(sharedMediaItems: List<SharedMedia>) {
        val sharedMediaItemList = sharedMediaItems.toMutableList<SharedMediaItem>()
        // When the loader limit is reached, the last slot becomes a "more" entry
        if (sharedMediaItemList.size >= 13) {
            // With 13 loaded rows the strip shows 12 media and a more entry in the 13th slot; with
            // 12 or fewer rows nothing is replaced.
            sharedMediaItemList[sharedMediaItemList.lastIndex] = MoreItem()
        }
        adapter?.submitList(sharedMediaItemList, null)
        // The strip is hidden while no adapter exists yet or while the adapter holds no items.
        setVisibleOrGone(adapter != null && adapter!!.itemCount > 0, recyclerView)
        val sharedMediaListener = listener

        sharedMediaListener?.let {
            // The listener must be a BaseFragmentActivity, since it is cast to one here; it
            // receives the original list, so the more entry never reaches it.
            var activity = it as BaseFragmentActivity
            activity.sharedMediaHelper.get().onItemsLoaded(activity, ActivityAction(activity, 0), sharedMediaItems)
        }
    }

    override fun applyTheme(theme: Theme) {
        ThemeUtils.applyTextColor(theme, titleColorAttr, infoView)
    }

    /** The screen's shared media, the screen being its own listener. */
    fun load(activity: BaseFragmentActivity, jid: String) = load(activity, activity as SharedMediaListener, jid, false)

    /** Stops the screen's shared media loader. */
    fun release(activity: BaseFragmentActivity) = LoaderManager.getInstance(activity).destroyLoader(101)

    fun load(
        activity: BaseFragmentActivity,
        sharedMediaListener: SharedMediaListener,
        jid: String,
        forceUpdate: Boolean,
    ) {
        // Repeated loads of the same jid return here unless forced, so the adapter, click handler
        // and loader are not rebuilt.
        if (this.jid == jid && !forceUpdate) {
            return
        }
        this.listener = sharedMediaListener
        this.jid = jid

        val holderProvider =
            m0(
                sharedMediaListener as BaseFragmentActivity,
                androidx.camera.core.processing.TransferFailureCallback(this, 17, activity, sharedMediaListener),
                8,
            )
        // Each accepted load replaces the adapter and adds a click handler bound to the new jid.
        this.adapter = SharedMediaListAdapter(true, holderProvider, false)

        this.recyclerView.adapter = adapter
        this.recyclerView.addItemClickHandler(
            activity.createItemClickHandler(
                this.recyclerView,
                jid,
                ApplyClickListener(this, jid, 19),
            ),
        )

        // restartLoader replaces any earlier loader with id 101, so a new jid starts a fresh query
        // instead of reusing the old cursor.
        LoaderManager.getInstance(activity).restartLoader(
            101,
            null,
            object : LoaderManager.LoaderCallbacks<Cursor> {
                override fun onCreateLoader(
                    id: Int,
                    args: Bundle?,
                ): Loader<Cursor> {
                    // The 13 here is the same limit that setSharedMediaItems checks to decide on
                    // the more entry.
                    return AppConstants.createSharedMediaLoader(
                        this@SharedMediaPanelView.context,
                        jid,
                        SharedMediaType.TYPE_MEDIA,
                        13,
                    )
                }

                override fun onLoadFinished(
                    loader: Loader<Cursor>,
                    data: Cursor?,
                ) {
                    // The id check keeps callbacks for any other loader id from touching this
                    // panel.
                    if (101 == loader.id) {
                        setSharedMediaCursor(data)
                    }
                }

                override fun onLoaderReset(loader: Loader<Cursor>) {
                    if (101 == loader.id) {
                        setSharedMediaCursor(null)
                    }
                }
            },
        )
    }
}
