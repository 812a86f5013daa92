package com.sysabex.bip.voip.control

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter
import common.CallControlCallback
import common.CallControlItem
import common.ThemeContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import o.BipTheme
import shared.CallControlPayload

/** The controls of the incoming-call bar (IncomingCallFragment's accept, decline and accept-with-video). */
enum class CallControlType { ACCEPT, DECLINE, ACCEPT_VIDEO }

/** How a control's new icon comes in (IncomingCallControlAdapter's partial bind). */
enum class CallAnimationType { NO_ANIMATION, BLINK, ROTATE }

/**
 * The incoming-call bar's list: its controls (common.CallControlItem), changed by type with partial rebinds
 * (CallControlPayload); the subscriptions its subclass adds end when it leaves its list.
 */
abstract class CallControlAdapter(items: List<CallControlItem>) : BipThemeRecyclerViewAdapter() {

    private var items: List<CallControlItem> = items.toList()
    private val disposables = CompositeDisposable()

    abstract fun bindItemWithPayloads(theme: BipTheme, holder: BipThemeRecyclerViewHolder, position: Int, payloads: List<Any>)

    override fun onBindViewHolder(theme: ThemeContext, holder: BipThemeRecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(theme as BipTheme, holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    fun getItemAt(position: Int): CallControlItem? = items.getOrNull(position)

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /** Takes the new list: each changed control is rebound with what changed (all again when the length differs). */
    fun updateItems(newItems: List<CallControlItem>) {
        val old = items
        items = newItems.toList()
        if (old.size != items.size) {
            notifyDataSetChanged()
            return
        }
        items.forEachIndexed { i, after -> notifyChange(i, old[i], after) }
    }

    /** Switches the control of this type on or off. */
    fun updateControl(type: CallControlType, enabled: Boolean) {
        updateItems(items.map { if (it.type == type && it.enabled != enabled) it.copy(enabled = enabled) else it })
    }

    private fun notifyChange(position: Int, before: CallControlItem, after: CallControlItem) {
        when {
            before == after -> Unit
            before.type != after.type -> notifyItemChanged(position)
            else -> notifyItemChanged(
                position,
                CallControlPayload(
                    iconChanged = before.iconRes != after.iconRes,
                    selectionChanged = before.selected != after.selected,
                    stateChanged = before.enabled != after.enabled,
                    descriptionChanged = before.contentDescriptionRes != after.contentDescriptionRes,
                ),
            )
        }
    }
}

/** The arrows over a big control that run upwards while the control waits for a swipe. */
class CallArrowsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val rise = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, -resources.displayMetrics.density * 24f)
    private val fade = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)

    val animatorSet = AnimatorSet().apply {
        duration = 900
        playTogether(rise, fade)
    }

    /** Shows the arrows and runs them repeatCount more times (-1: until stopped). */
    fun playAnimation(repeatCount: Int) {
        val count = if (repeatCount < 0) ValueAnimator.INFINITE else repeatCount
        rise.repeatCount = count
        fade.repeatCount = count
        visibility = View.VISIBLE
        if (!animatorSet.isStarted) animatorSet.start()
    }

    /** Stops the arrows and hides them. */
    fun stopAnimation() {
        animatorSet.cancel()
        translationY = 0f
        alpha = 1f
        visibility = View.GONE
    }
}

/**
 * A control's touch: a big control (animatingArrows) is swiped up past its arrows, any other is tapped (released
 * over it); either hands the control to the callback. The list does not scroll while a control is held.
 */
class CallControlTouchListener(
    private val item: CallControlItem,
    private val arrows: CallArrowsView,
    private val root: View,
    private val recyclerView: RecyclerView?,
    private val callback: CallControlCallback,
) : View.OnTouchListener {

    var touchCallback: CallControlTouchCallback? = null

    private var downY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!item.enabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                recyclerView?.requestDisallowInterceptTouchEvent(true)
                touchCallback?.onTouchStarted()
            }
            MotionEvent.ACTION_MOVE -> if (item.animatingArrows) {
                root.translationY = minOf(0f, event.rawY - downY)
            }
            MotionEvent.ACTION_UP -> {
                val done = if (item.animatingArrows) {
                    downY - event.rawY >= maxOf(arrows.height, view.height / 2)
                } else {
                    event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height
                }
                release()
                if (done) callback.onCallControlClicked(item)
            }
            MotionEvent.ACTION_CANCEL -> release()
        }
        return true
    }

    private fun release() {
        root.translationY = 0f
        recyclerView?.requestDisallowInterceptTouchEvent(false)
        touchCallback?.onTouchEnded()
    }
}

/** While a control is held its arrows run; on release the control's state is bound again. */
class CallControlTouchCallback(
    private val item: CallControlItem,
    private val holder: IncomingCallControlAdapter.ViewHolder,
    private val adapter: IncomingCallControlAdapter,
) {
    fun onTouchStarted() {
        if (item.hasArrows || item.animatingArrows) holder.arrows.playAnimation(-1)
    }

    fun onTouchEnded() {
        holder.arrows.stopAnimation()
        adapter.updateState(item, holder)
    }
}
