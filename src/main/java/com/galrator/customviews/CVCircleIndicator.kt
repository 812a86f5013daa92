/*
 * Draws one dot per ViewPager page and animates the dot of the selected page. Construction reads
 * styled attributes, fills missing values with defaults and loads four animators: a selected and
 * an unselected one that animate, plus zero-duration copies used when all dots are rebuilt.
 * setViewPager must come before setOnPageChangeListener and createIndicators; with an adapter it
 * rebuilds the dots and registers an internal listener whose onPageSelected turns the previous dot
 * inactive and the new one active. dataSetObserver rebuilds the dots when an adapter it is
 * registered with reports a change.
 */
package com.galrator.customviews

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AnimatorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import unnamed.R
import app.ReverseInterpolator

class CVCircleIndicator constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Each animator is one instance reused for whichever dot it targets next; the Instant pair are
     * given zero duration in init, so dots made during a rebuild jump straight to their end state.
     */
    private lateinit var unselectedAnimatorInstant: Animator
    private lateinit var unselectedAnimator: Animator
    private lateinit var selectedAnimatorInstant: Animator
    private lateinit var selectedAnimator: Animator
    /**
     * -1 marks a size not given in XML; init replaces each negative value with
     * getDefaultIndicatorSize().
     */
    private var margin = -1
    private var width = -1
    private var height = -1
    @AnimatorRes
    private var animatorResId = R.animator.scale_with_alpha
    @AnimatorRes
    private var reverseAnimatorResId = 0

    @DrawableRes
    private var activeDrawableResId = R.drawable.img_intro_active

    @DrawableRes
    private var inactiveDrawableResId = R.drawable.img_intro_inactive

    private var viewPager: ViewPager? = null
    /**
     * -1 means no dot is marked selected yet, so onPageSelected skips the unselect step.
     */
    private var selectedPosition: Int = -1
    private val pageChangeListener = InternalPageChangeListener(this)


    /**
     * Initializers and init blocks run in declaration order, so the fields above already hold
     * their defaults here, while dataSetObserver and the context field are assigned afterwards.
     */
    init {
        init(context, attrs)
    }

    val dataSetObserver: DataSetObserver = object : DataSetObserver() {
        // For 3 pages with currentItem 1 this adds inactive, active, inactive dots using the
        // instant animators. Unlike createIndicators, a count of 0 returns before removeAllViews
        // and leaves the existing dots.
        override fun onChanged() {
            val count: Int = viewPager!!.adapter!!.count
            if (count <= 0)
                return
            val currentIndex: Int = viewPager!!.currentItem
            val idx: Int = orientation
            removeAllViews()

            for (i in 0 until count) {
                if (currentIndex == i) {
                    addIndicator(idx, activeDrawableResId, selectedAnimatorInstant)
                } else {
                    addIndicator(idx, inactiveDrawableResId, unselectedAnimatorInstant)
                }
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet) {
        this.context = context

        // All reads happen before recycle below; sizes default to -1 and resource ids to the
        // built-in animator and drawables.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CVCircleIndicator)
        width = typedArray.getDimensionPixelSize(
            R.styleable.CVCircleIndicator_ci_width,
            -1
        )

        height = typedArray.getDimensionPixelSize(
            R.styleable.CVCircleIndicator_ci_height,
            -1
        )

        margin = typedArray.getDimensionPixelSize(
            R.styleable.CVCircleIndicator_ci_margin,
            -1
        )

        animatorResId = typedArray.getResourceId(
            R.styleable.CVCircleIndicator_ci_animator,
            R.animator.scale_with_alpha
        )

        reverseAnimatorResId = typedArray.getResourceId(
            R.styleable.CVCircleIndicator_ci_animator_reverse,
            0
        )

        activeDrawableResId = typedArray.getResourceId(
            R.styleable.CVCircleIndicator_ci_drawable,
            R.drawable.img_intro_active
        )

        inactiveDrawableResId = typedArray.getResourceId(
            R.styleable.CVCircleIndicator_ci_drawable_unselected,
            R.drawable.img_intro_inactive
        )

        // Only an explicit VERTICAL value gives a vertical layout; a missing attribute (-1) or any
        // other value gives HORIZONTAL.
        orientation = if (typedArray.getInt(
                R.styleable.CVCircleIndicator_ci_orientation,
                -1
            ) == VERTICAL
        ) VERTICAL else HORIZONTAL

        gravity = typedArray.getInt(R.styleable.CVCircleIndicator_ci_gravity, -1).let {
            if (it < 0) Gravity.CENTER else it
        }

        typedArray.recycle()

        // Margin shares the default size; at density 2.0, 5 * 2 + 0.5 = 10.5 truncates to 10, so a
        // dot with no ci_width, ci_height or ci_margin is 10 x 10 px with 10 px margins.
        width = if (width < 0) getDefaultIndicatorSize() else width
        height = if (height < 0) getDefaultIndicatorSize() else height
        margin = if (margin < 0) getDefaultIndicatorSize() else margin

        animatorResId =
            if (animatorResId != 0) animatorResId else R.animator.scale_with_alpha

        selectedAnimator =
            AnimatorInflater.loadAnimator(
                context,
                animatorResId
            )
        selectedAnimatorInstant =
            AnimatorInflater.loadAnimator(
                context,
                animatorResId
            )
        selectedAnimatorInstant.duration = 0

        unselectedAnimator = createAnimator(context)
        unselectedAnimatorInstant = createAnimator(context)
        unselectedAnimatorInstant.duration = 0

        activeDrawableResId = if (activeDrawableResId != 0) {
            activeDrawableResId
        } else
            R.drawable.img_intro_active
        inactiveDrawableResId = if (inactiveDrawableResId != 0) {
            inactiveDrawableResId
        } else
            R.drawable.img_intro_inactive
    }

    fun addIndicator(orientation: Int, @DrawableRes backgroundDrawableId: Int, animator: Animator) {
        // A rebuild passes the same animator for every dot, so a run still in progress is finished
        // before the animator is moved to the new view.
        if (animator.isRunning) {
            animator.end()
            animator.cancel()
        }


        val view = View(getContext())
        view.background = ContextCompat.getDrawable(context!!, backgroundDrawableId)
        addView(view, width, height)
        val lp = view.layoutParams as LayoutParams
        // Margins go on both sides along the axis, so neighbouring dots sit 2 x margin apart: 10
        // px margins leave a 20 px gap.
        if (orientation == HORIZONTAL) {
            lp.rightMargin = margin
            lp.leftMargin = margin
        } else {
            lp.bottomMargin = margin
            lp.topMargin = margin
        }
        view.layoutParams = lp

        animator.setTarget(view)
        animator.start()
    }


    fun createAnimator(context: Context): Animator {
        val animator: Animator
        // Without a reverse resource, the forward animator is loaded again and given a
        // ReverseInterpolator; otherwise the reverse resource is used as is.
        if (reverseAnimatorResId == 0) {
            animator =
                AnimatorInflater.loadAnimator(
                    context,
                    animatorResId
                )
            animator.interpolator = ReverseInterpolator()
        } else {
            animator =
                AnimatorInflater.loadAnimator(
                    context,
                    reverseAnimatorResId
                )
        }
        return animator
    }

    private var context: Context? = context

    fun createIndicators() {

        // Requires setViewPager with an adapter first, since both !! checks throw otherwise;
        // clearing before the count check means an empty adapter leaves no dots.
        removeAllViews()
        val count = viewPager!!.adapter!!.count
        if (count <= 0) {
            return
        }
        val currentIndex = viewPager!!.currentItem
        val idx = orientation

        for (i in 0 until count) {
            if (currentIndex == i) {
                this.addIndicator(idx, activeDrawableResId, this.selectedAnimatorInstant)
            } else {
                addIndicator(idx, inactiveDrawableResId, this.unselectedAnimatorInstant)
            }
        }
    }

    fun setOnPageChangeListener(onPageChangeListener: ViewPager.OnPageChangeListener) {
        if (viewPager == null) {
            throw NullPointerException("can not find Viewpager , setViewPager first")
        }

        // Removing first keeps a repeated call with the same listener from registering it twice.
        viewPager!!.removeOnPageChangeListener(onPageChangeListener)
        viewPager!!.addOnPageChangeListener(onPageChangeListener)
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager

        // With no adapter yet, only the pager is stored: no dots are drawn and no listener is
        // registered.
        if (viewPager.adapter != null) {
            selectedPosition = -1
            createIndicators()
            this.viewPager!!.removeOnPageChangeListener(pageChangeListener)
            this.viewPager!!.addOnPageChangeListener(pageChangeListener)
            // The current dot is already drawn active; this call records it in selectedPosition
            // and plays the selected animation on it.
            pageChangeListener.onPageSelected(this.viewPager!!.currentItem)
        }
    }

    // 5dp converted to pixels
    fun getDefaultIndicatorSize(): Int {
        val density = resources.displayMetrics.density
        return (5 * density + 0.5f).toInt()
    }

    private class InternalPageChangeListener(private val indicator: CVCircleIndicator) :
        ViewPager.OnPageChangeListener {


        /**
         * Dots change only when a page is selected, not while dragging.
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            if (indicator.viewPager!!.adapter != null) {
                if (indicator.viewPager!!.adapter!!.count <= 0) {
                    return
                }
                val currentIndex = position
                if (indicator.unselectedAnimator.isRunning) {
                    indicator.unselectedAnimator.end()
                    indicator.unselectedAnimator.cancel()
                }
                if (indicator.selectedAnimator.isRunning) {
                    indicator.selectedAnimator.end()
                    indicator.selectedAnimator.cancel()
                }

                // getChildAt returns null for an index outside the children, covering the -1
                // start. Moving from page 0 to 2 makes dot 0 inactive with the unselected
                // animation and dot 2 active with the selected one.
                var currentView: View? = indicator.getChildAt(indicator.selectedPosition)
                if (indicator.selectedPosition >= 0 && currentView != null) {
                    currentView.setBackgroundResource(indicator.inactiveDrawableResId)
                    indicator.unselectedAnimator.setTarget(currentView)
                    indicator.unselectedAnimator.start()
                }

                currentView = indicator.getChildAt(currentIndex)
                if (currentView != null) {
                    currentView.setBackgroundResource(indicator.activeDrawableResId)
                    indicator.selectedAnimator.setTarget(currentView)
                    indicator.selectedAnimator.start()
                }

                // Stored even when no dot exists at that index, so the next change skips
                // unselecting.
                indicator.selectedPosition = currentIndex
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
