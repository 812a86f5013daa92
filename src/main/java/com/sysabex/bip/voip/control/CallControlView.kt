/*
 * Shows a panel of call control buttons in a wrapping flexbox list and reports taps on enabled
 * items to callControlCallback. setControls or setItems gives the items to an
 * InCallControlAdapter, built with a design strategy chosen from callControlDesignType, and
 * changeIcon and selectItem pass their changes on to that adapter. Each view in attachedViews is
 * tagged with an animation kind. When one of the shared Animation objects ends, the listener set
 * in init hides or shows every attached view of the matching kind.
 */
package com.sysabex.bip.voip.control

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils.loadAnimation
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sysabex.bip.R
import com.sysabex.bip.databinding.VoipCallControlBinding
import com.sysabex.bip.voip.control.AttachedViewItem.AttachedViewAnimation
import o.BipTheme
import common.CallControlCallback
import common.CallControlDesignStrategy
import common.CallControlItem
import common.CompactDesignStrategy
import common.DefaultDesignStrategy
import common.ItemTouchListener
import common.ThemeAware
import o.ThemeHelper
import zen.ViewUtils
import java.util.WeakHashMap

class CallControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ThemeAware {

    var callControlCallback: CallControlCallback? = null
    /**
     * Read only once, when the lazy strategy below is first accessed on the first setControls
     * call, so it must be set before any items are given; later changes do not swap the strategy.
     */
    var callControlDesignType: Int = CallControlDesignType.DEFAULT
        set(value) {
            if (field != value) {
                field = value
            }
        }
    /**
     * COMPACT selects CompactDesignStrategy, while DEFAULT and any other value fall back to
     * DefaultDesignStrategy.
     */
    private val callControlDesignStrategy: CallControlDesignStrategy by lazy {
        when (callControlDesignType) {
            CallControlDesignType.COMPACT -> CompactDesignStrategy()
            else -> DefaultDesignStrategy()
        }
    }

    /**
     * Lays buttons out left to right and wraps onto a new row when a row is full, spreading free
     * space evenly around each item.
     */
    internal val layoutManager = FlexboxLayoutManager(context).apply {
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.SPACE_AROUND
        flexDirection = FlexDirection.ROW
    }

    private val binding: VoipCallControlBinding =
        VoipCallControlBinding.inflate(LayoutInflater.from(context), this)
    private var adapter: InCallControlAdapter? = null
    private var isAttached = false
    private var isExpanded = false
    /**
     * Maps each attached view to the animation kind that governs its visibility; keys are held
     * weakly, so a view with no other references can drop out of the map without being removed.
     */
    internal val attachedViews = WeakHashMap<View, AttachedViewAnimation>()
    /**
     * Each Animation object is shared by every view that plays it and carries a single end
     * listener, set in init.
     */
    private val fadeInAnimation: Animation = loadAnimation(context, R.anim.fade_in)
    private val fadeOutAnimation: Animation = loadAnimation(context, R.anim.fade_out)
    private val halfFadeInAnimation: Animation = loadAnimation(context, R.anim.half_fade_in)
    private val halfFadeOutAnimation: Animation = loadAnimation(context, R.anim.half_fade_out)
    private val slideOutTopToBottomAnimation: Animation =
        loadAnimation(context, R.anim.voip_slide_out_top_to_bottom)
    private val slideInBottomToTopAnimation: Animation =
        loadAnimation(context, R.anim.voip_slide_in_bottom_to_top)
    private val slideInTopToBottomAnimation: Animation =
        loadAnimation(context, R.anim.voip_slide_in_top_to_bottom)
    private val slideOutBottomToTopAnimation: Animation =
        loadAnimation(context, R.anim.voip_slide_out_bottom_to_top)

    init {
        // Converts 90 dp to pixels for the current density; at density 2.0, for example, this
        // gives 180 px, and toInt truncates any fraction.
        setMinimumHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, HEIGHT_IN_DP.toFloat(), context.resources.displayMetrics
            )
                .toInt()
        )

        background = ThemeHelper.getDrawable(context, R.drawable.bg_call_buttons)
        binding.rvControls.apply {
            setLayoutManager(this@CallControlView.layoutManager)
            isLongPressEnabled = false
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            setItemClickDelay(0, true)
            // Maps a touch to the item at its adapter position; nothing happens when no adapter is
            // set yet, when the position has no item, or when the item is disabled.
            addItemTouchListener(ItemTouchListener { _, _, position, _ ->
                this@CallControlView.adapter?.getItemAt(position)?.let { controlItem ->
                    if (controlItem.enabled) {
                        callControlCallback?.onControlClicked(controlItem)
                    }
                }
            })
        }


        // Both slide animations record the panel's expanded state when they end, and both leave
        // FADE-tagged views gone.
        setupAnimation(slideInBottomToTopAnimation) {
            isExpanded = true
            isAttached = false
            updateAttachedViews(AttachedViewAnimation.FADE, true)
        }

        setupAnimation(slideOutTopToBottomAnimation) {
            isExpanded = false
            isAttached = false
            updateAttachedViews(AttachedViewAnimation.FADE, true)
        }

        // For the remaining animations, the end of an in animation shows all attached views of
        // that kind and the end of an out animation hides them.
        setupAnimation(halfFadeInAnimation) {
            updateAttachedViews(AttachedViewAnimation.HALF_FADE, false)
        }

        setupAnimation(halfFadeOutAnimation) {
            updateAttachedViews(AttachedViewAnimation.HALF_FADE, true)
        }

        setupAnimation(fadeInAnimation) {
            updateAttachedViews(AttachedViewAnimation.FADE, false)
        }

        setupAnimation(fadeOutAnimation) {
            updateAttachedViews(AttachedViewAnimation.FADE, true)
        }

        setupAnimation(slideInTopToBottomAnimation) {
            updateAttachedViews(AttachedViewAnimation.HIDE_TO_TOP, false)
        }

        setupAnimation(slideOutBottomToTopAnimation) {
            updateAttachedViews(AttachedViewAnimation.HIDE_TO_TOP, true)
        }
    }

    fun changeIcon(type: CallControlType, iconResId: Int) {
        adapter?.changeIcon(type, iconResId)
    }

    /**
     * Replaces any existing adapter with a new one, dropping its state; the first call also fixes
     * the design strategy.
     */
    fun setControls(items: List<CallControlItem>) {
        adapter = InCallControlAdapter(
            items,
            callControlDesignStrategy
        ).apply {
            binding.rvControls.setAdapter(this)
        }
    }

    /**
     * Passes isGone to ViewUtils.setGone for every attached view whose kind matches; views tagged
     * with other kinds are left untouched.
     */
    private fun updateAttachedViews(animation: AttachedViewAnimation, isGone: Boolean) {
        attachedViews.filter { it.value == animation }.forEach { ViewUtils.setGone(isGone, it.key) }
    }

    fun selectItem(type: CallControlType) {
        adapter?.selectItem(type)
    }

    /**
     * Starts the in or out animation paired with the entry's kind on its view and skips a null
     * view. Because the Animation objects are shared, their end listeners then update every
     * attached view of that kind, not only this one.
     */
    private fun animateAttachedView(
        viewAnimationEntry: Map.Entry<View?, AttachedViewAnimation>,
        show: Boolean
    ) {
        when (viewAnimationEntry.value) {
            AttachedViewAnimation.FADE -> viewAnimationEntry.key?.startAnimation(
                if (show) fadeInAnimation else fadeOutAnimation
            )

            AttachedViewAnimation.HALF_FADE -> viewAnimationEntry.key?.startAnimation(
                if (show) halfFadeInAnimation else halfFadeOutAnimation
            )

            AttachedViewAnimation.HIDE_TO_TOP -> viewAnimationEntry.key?.startAnimation(
                if (show) slideInTopToBottomAnimation else slideOutBottomToTopAnimation
            )

            else -> Unit
        }
    }

    /**
     * Replaces any listener already set on the animation, so each animation has exactly one end
     * action.
     */
    private fun setupAnimation(animation: Animation, onEnd: () -> Unit) {
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                onEnd.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    fun setItems(items: List<CallControlItem>) {
        // With no adapter yet, the safe call yields null and setControls builds one from the
        // items.
        adapter?.updateItems(items) ?: setControls(items)
        // Resets the spacing to SPACE_AROUND on every update, undoing any other justification set
        // on the module-visible layoutManager.
        layoutManager.justifyContent = JustifyContent.SPACE_AROUND
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.rvControls.setLifecycleOwner(owner)
    }

    /**
     * Theme changes are ignored here; the background drawable is resolved once in init.
     */
    override fun applyTheme(theme: BipTheme) = Unit

    private companion object {
        const val HEIGHT_IN_DP = 90
    }

    /**
     * Values for callControlDesignType; only COMPACT changes the chosen strategy.
     */
    object CallControlDesignType {
        const val DEFAULT = 1
        const val COMPACT = 2
    }
}
