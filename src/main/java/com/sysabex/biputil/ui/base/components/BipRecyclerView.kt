package com.sysabex.biputil.ui.base.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose rows report taps to one item-click listener (view, position, id); taps closer
 * together than the timeout are dropped.
 */
open class BipRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var onItemClick: ((RecyclerView, View, Int, Long) -> Unit)? = null
    private var delayTaps = true
    private var timeoutBetweenClicks = 300
    private var maxMoveDistance = 0f
    private var lastClick = 0L

    fun setup() {
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener { onChildClicked(it) }
                onItemLongClick?.let { longClick ->
                    view.setOnLongClickListener {
                        val position = getChildAdapterPosition(it)
                        if (position != NO_POSITION) longClick(this@BipRecyclerView, it, position, adapter?.getItemId(position) ?: NO_ID)
                        position != NO_POSITION
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
                view.setOnLongClickListener(null)
            }
        })
    }

    private fun onChildClicked(view: View) {
        val now = System.currentTimeMillis()
        if (timeoutBetweenClicks > 0 && now - lastClick < timeoutBetweenClicks) return
        lastClick = now
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || !view.isEnabled) return
        val listener = onItemClick ?: return
        val id = adapter?.getItemId(position) ?: NO_ID
        if (delayTaps) post { listener(this, view, position, id) } else listener(this, view, position, id)
    }

    /** The lists' usual settings: no item animator, so refreshed rows redraw in place. */
    fun applyDefaultSettings() {
        itemAnimator = null
    }

    fun applyDefaults() = applyDefaultSettings()

    /** [applyDefaultSettings] under the name the channels page calls. */
    fun prepare() = applyDefaultSettings()

    fun setOnItemClick(listener: (RecyclerView, View, Int, Long) -> Unit) {
        onItemClick = listener
    }

    /** Row taps go to [listener] (the name the wallpaper grid calls it by). */
    fun setOnItemClickListener(listener: (RecyclerView, View, Int, Long) -> Unit) {
        setOnItemClick(listener)
        enableItemClicks()
    }

    /** Row taps with the tap's touch event (the call control bar's form). */
    @JvmName("setOnItemTouchClickListener")
    fun setOnItemClickListener(listener: (BipRecyclerView, View, Int, android.view.MotionEvent) -> Unit) {
        setOnItemClickListener { _: RecyclerView, view: View, position: Int, _: Long ->
            val now = android.os.SystemClock.uptimeMillis()
            val event = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, view.x, view.y, 0)
            listener(this, view, position, event)
            event.recycle()
        }
    }

    /** A row tap with the tap's touch event; answers whether it was handled (the media editor's strips). */
    interface OnItemClickListener {
        fun onItemClick(view: BipRecyclerView, child: View, position: Int, event: android.view.MotionEvent): Boolean
    }

    /** Row taps go to [listener] with a touch event (the media editor's strips). */
    fun addOnItemClickListener(listener: OnItemClickListener) {
        addOnItemClickListener { _: RecyclerView, view: View, position: Int, _: Long ->
            val now = android.os.SystemClock.uptimeMillis()
            val event = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, view.x, view.y, 0)
            listener.onItemClick(this, view, position, event)
            event.recycle()
        }
    }

    private var keyboardAutoHide = true

    /** Whether dragging the list hides the soft keyboard (on unless switched off). */
    fun setKeyboardAutoHide(autoHide: Boolean) {
        keyboardAutoHide = autoHide
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (keyboardAutoHide && state == SCROLL_STATE_DRAGGING) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /** Row taps go to [listener] (the participant sheets' name for it). */
    fun setItemClickListener(listener: common.BipItemClickListener) =
        setOnItemClickListener { parent: RecyclerView, view: View, position: Int, id: Long -> listener.onItemClick(parent, view, position, id) }

    fun setOnItemTouchListener(listener: (RecyclerView, View, Int, Long) -> Unit) = setOnItemClickListener(listener)

    /** Whether a long press on a row counts (off: only taps). */
    fun setLongPressEnabled(enabled: Boolean) {
        if (!enabled) onItemLongClick = null
    }

    /** Taps closer together than [timeoutMillis] count once; [delayed]: the tap is handled after the touch ends. */
    fun setClickDebounce(timeoutMillis: Long, delayed: Boolean) {
        timeoutBetweenClicks = timeoutMillis.toInt()
        delayTaps = delayed
    }

    /** Whether a changed row cross-fades (off: it redraws in place). */
    fun setSupportsChangeAnimations(supports: Boolean) {
        (itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations = supports
    }

    private var onItemLongClick: ((RecyclerView, View, Int, Long) -> Unit)? = null

    /** Row long presses (view, adapter position, id); set before rows attach. */
    fun setOnItemLongClick(listener: (RecyclerView, View, Int, Long) -> Unit) {
        onItemLongClick = listener
    }

    /** Row taps go to [listener] (the gallery grid's listener object). */
    fun addOnItemClickListener(listener: o.ItemClickListener) = addOnItemClickListener(listener.rowListener!!)

    /** Row long presses go to [listener]; rows report them from now on. */
    fun addOnItemLongClickListener(listener: o.ItemLongClickListener) {
        setOnItemLongClick(listener.rowListener!!)
        enableItemClicks()
    }

    /** The gallery grid's dividers: it draws none, so enabling them leaves the cells touching; [color] is unused then. */
    fun setDividerEnabled(color: Long, enabled: Boolean) {
        if (!enabled) {
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
        }
    }

    /** Rows report taps (and long presses) to the listeners set here. */
    fun enableItemClicks() {
        if (!clicksSetUp) {
            setup()
            clicksSetUp = true
        }
    }

    /** The row tap handler a screen made for this list (BaseFragmentActivity.createItemClickHandler). */
    fun addItemClickHandler(handler: (RecyclerView, View, Int, Long) -> Unit) = addOnItemClickListener(handler)

    fun setDelayTaps(delay: Boolean) {
        delayTaps = delay
    }

    fun setTimeoutBetweenClicks(timeout: Int) {
        timeoutBetweenClicks = timeout
    }

    fun setTimeoutBetweenClicks(timeout: Long) = setTimeoutBetweenClicks(timeout.toInt())

    /** No item animations (cells that rebind on selection do not flash). */
    fun l() {
        itemAnimator = null
    }

    /** addOnScrollListener under its obfuscated name. */
    fun h(listener: OnScrollListener) = addOnScrollListener(listener)

    /** addOnScrollListener under the name the discover tab's rows call. */
    fun addScrollListener(listener: OnScrollListener) = addOnScrollListener(listener)

    /** addOnChildAttachStateChangeListener under its obfuscated name. */
    fun a(listener: OnChildAttachStateChangeListener) = addOnChildAttachStateChangeListener(listener)

    fun setMaxMoveDistance(distance: Float) {
        maxMoveDistance = distance
    }

    private var clicksSetUp = false
    /** The view shown while the list is empty (null: none). */
    var emptyView: View? = null
        @JvmName("assignEmptyView") set(value) {
            field = value
            // Watched once per adapter, however often the empty view is set.
            adapter?.takeIf { it !== observedAdapter }?.let {
                it.registerAdapterDataObserver(emptyObserver)
                observedAdapter = it
            }
            updateEmptyView()
        }
    private var observedAdapter: Adapter<*>? = null

    /** The screen whose view shows this list; its view's end drops the reference. */
    var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null
        private set

    fun setLifecycleOwner(owner: androidx.lifecycle.LifecycleOwner) {
        lifecycleOwner = owner
        owner.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) lifecycleOwner = null
        })
    }
    private var emptyViewVisibility: ((RecyclerView, Adapter<*>?) -> Boolean)? = null
    private var indexBarVisible = false
    private var fastScrollerHidden = false
    private val indexPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = android.graphics.Paint.Align.CENTER
        textSize = 11f * resources.displayMetrics.scaledDensity
        color = 0xFF888888.toInt()
    }
    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    /** The row tap listener (view, adapter position, id). */
    fun addOnItemClickListener(listener: (RecyclerView, View, Int, Long) -> Unit) {
        if (!clicksSetUp) {
            setup()
            clicksSetUp = true
        }
        onItemClick = listener
    }

    /** Whether the section index (the letters of a SectionIndexer adapter) is drawn along the end edge. */
    fun setIndexBarVisibility(visible: Boolean) {
        indexBarVisible = visible
        invalidate()
    }

    fun hideFastScroller() {
        fastScrollerHidden = true
        isVerticalScrollBarEnabled = false
    }

    /** When the empty view shows: asked with the list and its adapter on every change. */
    fun setEmptyViewVisibilityProvider(provider: (RecyclerView, Adapter<*>?) -> Boolean) {
        emptyViewVisibility = provider
        updateEmptyView()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
    }

    /** Shows or hides the empty view for the list as it is now. */
    fun refreshEmptyView() = updateEmptyView()

    private var updateDelay = 0L
    private val delayedEmptyUpdate = Runnable { applyEmptyView() }

    /** With [delayed], the empty view follows the list's changes [delayMillis] after the last one (no flash while rows arrive). */
    fun setUpdateDelay(delayMillis: Long, delayed: Boolean) {
        updateDelay = if (delayed) delayMillis else 0L
    }

    /** The app lists' defaults: rows refresh in place, without change animations. */
    fun applyDefaultConfig() {
        itemAnimator = null
    }

    /** Adapter positions of the first and last rows on screen (NO_POSITION without a linear layout). */
    val firstVisiblePosition: Int
        get() = (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.findFirstVisibleItemPosition() ?: NO_POSITION

    val lastVisiblePosition: Int
        get() = (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.findLastVisibleItemPosition() ?: NO_POSITION

    /** Puts row [position] [offset] pixels below the list's top. */
    fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
    }

    private fun updateEmptyView() {
        if (updateDelay > 0) {
            removeCallbacks(delayedEmptyUpdate)
            postDelayed(delayedEmptyUpdate, updateDelay)
        } else applyEmptyView()
    }

    /** The rows are loading: the empty view is hidden until the adapter next reports its rows. */
    fun showLoading() {
        emptyView?.visibility = View.GONE
    }

    private fun applyEmptyView() {
        val view = emptyView ?: return
        val show = emptyViewVisibility?.invoke(this, adapter) ?: ((adapter?.itemCount ?: 0) == 0)
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun dispatchDraw(canvas: android.graphics.Canvas) {
        super.dispatchDraw(canvas)
        val sections = (adapter as? android.widget.SectionIndexer)?.sections ?: return
        if (!indexBarVisible || sections.isEmpty()) return
        val step = (height - paddingTop - paddingBottom).toFloat() / sections.size
        val x = width - paddingRight - indexPaint.textSize
        sections.forEachIndexed { i, section ->
            canvas.drawText(section.toString(), x, paddingTop + step * (i + 0.75f), indexPaint)
        }
    }

    private var multiChoiceModeListener: MultiChoiceModeListener? = null
    private val selectedPositions = mutableSetOf<Int>()

    /**
     * Rows are picked in a contextual action mode: a long press on a row the [listener] lets be selected starts the
     * mode with that row picked; while the mode is on, a tap on such a row picks it or drops it.
     */
    fun setMultiChoiceModeListener(listener: MultiChoiceModeListener) {
        multiChoiceModeListener = listener
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            private var down: MotionEvent? = null

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val child = findChildViewUnder(e.x, e.y) ?: return false
                val position = getChildAdapterPosition(child)
                if (position == NO_POSITION) return false
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> down = MotionEvent.obtain(e)
                    MotionEvent.ACTION_UP -> {
                        val start = down ?: return false
                        down = null
                        val held = e.eventTime - start.downTime >= android.view.ViewConfiguration.getLongPressTimeout()
                        if (!listener.canSelectOnTouch(start, position)) return false
                        val mode = listener.activeMode
                        if (mode != null) {
                            setItemSelect(position, position !in selectedPositions)
                            listener.onItemSelectionChanged(mode, position, adapter?.getItemId(position) ?: NO_ID)
                            return true
                        }
                        if (held) {
                            setItemSelect(position, true)
                            listener.startActionMode(this@BipRecyclerView)
                            listener.activeMode?.let { listener.onItemSelectionChanged(it, position, adapter?.getItemId(position) ?: NO_ID) }
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /** Marks the row at [position] picked (its view is activated) or not. */
    fun setItemSelect(position: Int, selected: Boolean) {
        if (selected) selectedPositions.add(position) else selectedPositions.remove(position)
        findViewHolderForAdapterPosition(position)?.itemView?.isActivated = selected
    }

    /** Drops every pick. */
    fun clearItemSelection() {
        selectedPositions.toList().forEach { setItemSelect(it, false) }
    }

    /** The contextual action mode of a list whose rows are picked (see [setMultiChoiceModeListener]). */
    abstract class MultiChoiceModeListener(private val activity: androidx.appcompat.app.AppCompatActivity) :
        androidx.appcompat.view.ActionMode.Callback {
        var activeMode: androidx.appcompat.view.ActionMode? = null
        private var list: BipRecyclerView? = null

        /** Whether a touch at [ev] on the row at [position] may pick it. */
        open fun canSelectOnTouch(ev: MotionEvent, position: Int): Boolean = true

        abstract fun onItemSelectionChanged(mode: androidx.appcompat.view.ActionMode, position: Int, id: Long)

        override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menu: android.view.Menu): Boolean {
            activeMode = mode
            return true
        }

        override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
            activeMode = null
            list?.clearItemSelection()
        }

        fun startActionMode(list: BipRecyclerView) {
            this.list = list
            if (activeMode == null) {
                activity.startSupportActionMode(this)
            }
        }

        fun finishActionMode() {
            activeMode?.finish()
            list?.clearItemSelection()
        }
    }
}
