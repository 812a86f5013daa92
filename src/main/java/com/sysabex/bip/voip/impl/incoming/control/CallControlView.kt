/*
 * A bar of call buttons laid out in a wrapping flexbox RecyclerView. Taps on enabled items are
 * forwarded to callControlCallback. The adapter is built on the first setItems call and updated on
 * later calls, so item methods called before then do nothing. show and hide fade the bar itself
 * and start an animation on each view registered in animatedViews, chosen by that view's
 * AttachedViewAnimation kind. Listeners on the shared Animation objects then switch registered
 * views of certain kinds visible or hidden, or clear isAnimating.
 */
package com.sysabex.bip.voip.impl.incoming.control

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeAware
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.voip.impl.R
import com.sysabex.bip.voip.impl.databinding.VoipCallControlBinding
import com.sysabex.bip.voip.impl.incoming.control.AttachedViewItem.AttachedViewAnimation
import com.sysabex.bip.voip.impl.incoming.control.strategy.DesignStrategy
import com.sysabex.bip.voip.impl.incoming.control.strategy.DesignStrategyImpl
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.ui.base.components.BipRecyclerView
import java.util.WeakHashMap

class CallControlView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    ThemeAware {

    /**
     * Passing this as the parent adds the inflated layout straight into this FrameLayout, so
     * recyclerView lives inside it.
     */
    private val binding: VoipCallControlBinding =
        VoipCallControlBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    /**
     * Buttons flow left to right in rows and wrap onto new lines, with free space in each row
     * spread around the buttons.
     */
    private val layoutManager: FlexboxLayoutManager = FlexboxLayoutManager(context).apply {
        flexWrap = FlexWrap.WRAP
        justifyContent = JustifyContent.SPACE_AROUND
        flexDirection = FlexDirection.ROW
    }
    /**
     * Null until the first setItems or initItems call. The delegating methods below use a safe
     * call, so they silently do nothing before then.
     */
    var adapter: InCallControlAdapter? = null
        private set
    /**
     * Receives only taps on items whose isEnabled is true. While it is null, taps are dropped.
     */
    var callControlCallback: CallControlCallback? = null
    /**
     * Read only when the lazy strategy below is first built, so it must be set before the first
     * setItems call.
     */
    var callControlDesignType: Int = 1

    /**
     * Built once, on first access from initItems. Type 2 maps to DesignStrategyImpl(0), while 1 or
     * any other value maps to DesignStrategyImpl(1). For example, setting the type to 2 after
     * items exist has no effect.
     */
    private val callControlDesignStrategy: DesignStrategy by lazy {
        when (callControlDesignType) {
            1 -> DesignStrategyImpl(1)
            2 -> DesignStrategyImpl(0)
            else -> DesignStrategyImpl(1)
        }

    }

    /**
     * Views that animate along with the bar, keyed weakly. A view that is no longer referenced
     * elsewhere drops out of the map, which is why animateView accepts a nullable key.
     */
    val animatedViews = WeakHashMap<View, AttachedViewAnimation>()

    /**
     * Each animation is loaded once and reused. The fade pair is started both on the bar and on
     * views of kind FADE.
     */
    private val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    private val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    private val halfFadeInAnimation =
        AnimationUtils.loadAnimation(context, R.anim.half_fade_in)
    private val halfFadeOutAnimation =
        AnimationUtils.loadAnimation(context, R.anim.half_fade_out)

    private val slideOutTopToBottomAnimation =
        AnimationUtils.loadAnimation(context, R.anim.voip_slide_out_top_to_bottom)
    private val slideInBottomToTopAnimation =
        AnimationUtils.loadAnimation(context, R.anim.voip_slide_in_bottom_to_top)

    private val slideInTopToBottomAnimation =
        AnimationUtils.loadAnimation(context, R.anim.voip_slide_in_top_to_bottom)
    private val slideOutBottomToTopAnimation =
        AnimationUtils.loadAnimation(context, R.anim.voip_slide_out_bottom_to_top)

    var isInteractive = false

    /**
     * Set true by show and hide. It is cleared when a full fade or a top slide ends.
     */
    private var isAnimating = false

    init {
        // 90dp converted to pixels for the current screen. For example, at density 2.0 this gives
        // 180 px.
        minimumHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            90f,
            context.resources.displayMetrics
        ).toInt()
        background = ThemeUtils.getThemedDrawable(context, R.drawable.bg_call_buttons)

        binding.recyclerView.apply {
            layoutManager = this@CallControlView.layoutManager
            setLongPressEnabled(false)
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            setClickDebounce(0L, true)

            // The item is looked up in the adapter on each tap. A null item, a disabled item or a
            // missing callback ends the tap silently.
            setOnItemClickListener { _: BipRecyclerView, _: View, position: Int, _: MotionEvent ->
                val item = this@CallControlView.adapter?.getItemOrNull(position)
                if (item?.isEnabled == true) callControlCallback?.onCallControlClick(item)
            }
        }

        slideInBottomToTopAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // When this slide ends, HIDE_TO_BOTTOM views are shown and HALF_FADE views are
                // hidden.
                setAnimatedViewsVisible(AttachedViewAnimation.HIDE_TO_BOTTOM, true)
                setAnimatedViewsVisible(AttachedViewAnimation.HALF_FADE, false)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        slideOutTopToBottomAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // This is the mirror of the slide-in listener: HIDE_TO_BOTTOM views are hidden and
                // HALF_FADE views are shown again.
                setAnimatedViewsVisible(AttachedViewAnimation.HIDE_TO_BOTTOM, false)
                setAnimatedViewsVisible(AttachedViewAnimation.HALF_FADE, true)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        halfFadeInAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // After a half fade-in, HALF_FADE views are hidden and FADE views take their
                // place.
                setAnimatedViewsVisible(AttachedViewAnimation.HALF_FADE, false)
                setAnimatedViewsVisible(AttachedViewAnimation.FADE, true)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        halfFadeOutAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // After a half fade-out, HALF_FADE views return and FADE views are hidden.
                setAnimatedViewsVisible(AttachedViewAnimation.HALF_FADE, true)
                setAnimatedViewsVisible(AttachedViewAnimation.FADE, false)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })

        fadeInAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The end of a full fade or a top slide only clears the animating flag and leaves
                // visibility alone.
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        fadeOutAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })

        slideInTopToBottomAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        slideOutBottomToTopAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    override fun applyTheme(theme: Theme) {

    }

    fun selectItem(callControlType: CallControlType) {
        adapter?.selectItem(callControlType)
    }

    /** The bluetooth button can be used while a headset is there. */
    fun setBluetoothAvailable(available: Boolean) = setItemEnabled(CallControlType.BLUETOOTH, available)

    /** The bar fades in (the views attached to it with it). */
    fun show() {
        // Repeated calls while the bar is visible are ignored. Visibility is set before the fade
        // starts so that the fade-in can be seen.
        if (visibility == View.VISIBLE) return
        visibility = View.VISIBLE
        isAnimating = true
        startAnimation(fadeInAnimation)
        animatedViews.entries.forEach { animateView(it, true) }
    }

    fun hide() {
        // Only a visible bar is hidden. After the animations are started, the bar is set to GONE.
        if (visibility != View.VISIBLE) return
        isAnimating = true
        startAnimation(fadeOutAnimation)
        animatedViews.entries.forEach { animateView(it, false) }
        visibility = View.GONE
    }

    fun setItemEnabled(type: CallControlType, enabled: Boolean) {
        adapter?.setItemEnabled(type, enabled)
    }

    /** The most rows the buttons wrap onto. */
    var rowCount: Int
        get() = layoutManager.maxLine
        set(value) {
            layoutManager.maxLine = value
        }

    fun changeIcon(type: CallControlType, icon: Int) {
        adapter?.changeIcon(type, icon)
    }

    fun setItems(items: List<CallControlItem>) {
        // The first call builds the adapter and later calls hand the new list to it. The row
        // spacing is set back to SPACE_AROUND each time.
        adapter?.let {
            it.updateItems(items)
        } ?: initItems(items)
        layoutManager.justifyContent = JustifyContent.SPACE_AROUND
    }

    fun initItems(items: List<CallControlItem>) {
        // Calling this again replaces the adapter and binds the new one to the RecyclerView. The
        // design strategy is fixed by the first call.
        adapter = InCallControlAdapter(
            items,
            callControlDesignStrategy
        ).apply {
            binding.recyclerView.adapter = this
        }
    }

    fun animateView(
        entry: Map.Entry<View?, AttachedViewAnimation>,
        show: Boolean
    ) {
        // HIDE_TO_TOP views slide in from the top or out to the top, while HALF_FADE and FADE
        // views use their fade pair. Any other kind, including HIDE_TO_BOTTOM, starts no animation
        // here. A collected null key is skipped by the safe call.
        when (entry.value) {
            AttachedViewAnimation.HIDE_TO_TOP -> entry.key?.startAnimation(
                if (show) {
                    slideInTopToBottomAnimation
                } else {
                    slideOutBottomToTopAnimation
                }
            )

            AttachedViewAnimation.HALF_FADE -> entry.key?.startAnimation(
                if (show) {
                    halfFadeInAnimation
                } else {
                    halfFadeOutAnimation
                }
            )

            AttachedViewAnimation.FADE -> entry.key?.startAnimation(
                if (show) {
                    fadeInAnimation
                } else {
                    fadeOutAnimation
                }
            )
            else -> {
                //No animation
            }
        }
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.recyclerView.setLifecycleOwner(owner)
    }

    companion object {
        /**
         * Declared inside the companion as a private extension, so only this class can call it.
         * The filter copies the matching entries into a list before ViewUtils.setVisible runs on
         * each key.
         */
        private fun CallControlView.setAnimatedViewsVisible(
            type: AttachedViewAnimation,
            isVisible: Boolean
        ) {
            animatedViews.entries.filter { it.value == type }.forEach {
                ViewUtils.setVisible(isVisible, it.key)
            }
        }
    }

}
