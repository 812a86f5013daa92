/*
 * Draws an icon inside a filled circle that grows and then pulses while the user holds it, and
 * reports the gesture as a stream of TimePickedListener events. A press starts the hold through
 * the debouncer. While holding, a drag left or up past a threshold locks the gesture to one axis.
 * After that, the view follows the finger on that axis and emits progress and target-reached
 * events. Release shrinks the circle back to zero and emits HoldReleased. The lock mode, the
 * holding flag and the radius holder are the shared state that onTouchEvent, onDraw, the companion
 * helpers and the public reset methods read or change.
 */
package com.sysabex.bip.ui.chat.messagesender

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.drawable.toBitmap

import com.galrator.customviews.HoldTimer
import com.sysabex.bip.R
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.photoeditor.view.CaptionFocusRunnable
import com.sysabex.bip.theme.ThemeUtils

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class EncircledOnTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0, 0) {

    /**
     * Runs the deferred hold start from ACTION_DOWN; until it runs, holding stays false and every
     * move event is ignored.
     */
    private val debouncer: com.sysabex.biputil.Debouncer = com.sysabex.biputil.Debouncer(500L)

    /**
     * A PublishProcessor only delivers to subscribers present at emission time, so events sent
     * before eventFlow is subscribed are lost.
     */
    private val eventProcessor: PublishProcessor<TimePickedListener> = PublishProcessor.create()
    val eventFlow: Flowable<TimePickedListener> = eventProcessor

    /**
     * Recomputed from the measured size on each call; after onMeasure it is half of twice
     * outerCircleRadius truncated to whole pixels, e.g. radius 45.3 gives width 90 and centre 45.
     */
    private val centerX: Float
        get() = measuredWidth / 2f

    private val centerY: Float
        get() {
            return measuredHeight / 2f
        }

    /**
     * Animated by ObjectAnimator through its property name; onDraw reads its radius to size all
     * three circles.
     */
    private val radiusHolder = AnimatedRadiusValueHolder()
    /**
     * Checked on every ACTION_DOWN; if any entry reports restricted, the press is refused.
     */
    private val pushRestrictions = ArrayList<ImageAndGifItemsCollector>()

    var iconPadding: Float = 0f
    var iconSecondaryColor = 0
    var iconTint = 0
    var innerCircleColor = 0
    var outerCircleColor = 0
    var outerCircleAlpha = 1f
    var outerCircleAnimDuration: Long = 0L
    var enlargeAnimDuration: Long = 0L
    var outerCircleAddedRadius: Float = 0f
    var circleSpacing: Float = 0f
    /**
     * Stored negated (default -20dp), so a drag counts only when the finger moves left or up by
     * more than the attribute's size.
     */
    var moveThresholdX = 0f
    var moveThresholdY = 0f
    /**
     * Distance on each axis at which the matching target-reached event fires; on Y it is also the
     * distance at which the view has scaled to zero.
     */
    var targetTranslationX = 0f
    var targetTranslationY = 0f
    /**
     * Finger position when the hold actually began, captured inside the debounced block rather
     * than at the raw down.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    lateinit var icon: Drawable
    lateinit var bitmap: Bitmap

    private var holdTimer: HoldTimer? = null
    private var holdTime = 0L

    /**
     * Only true/false transitions act: turning on creates and starts a HoldTimer, and turning off
     * cancels it and zeroes holdTime. Assigning the same value again does nothing.
     */
    private var holding = false
        set(value) {
            if (value && field != value) {
                holdTimer = HoldTimer(this).apply {
                    start()
                }
            }
            if (!value && field != value) {
                holdTimer?.cancel()
                holdTimer = null
                holdTime = 0
            }
            field = value
        }

    /**
     * Setting X or Y emits the matching locked event on every assignment; NONE and BLOCKED emit
     * nothing. BLOCKED makes onTouchEvent reject every event until unlock or reset.
     */
    private var lockMode: LockMode = LockMode.NONE
        private set(value) {
            field = value
            when (value) {
                LockMode.X -> {
                    eventProcessor.onNext(HorizontalLocked)
                }

                LockMode.Y -> {
                    eventProcessor.onNext(VerticalLocked)
                }

                else -> {
                    // ignore
                }
            }
        }

    private val outerCirclePaint: Paint
    private val innerCirclePaint: Paint
    private val backgroundCirclePaint: Paint
    private val imagePaint: Paint
    var currentAnimator: Animator? = null

    init {
        // A software layer gives the view its own bitmap, so the XOR and DST_OVER paints below
        // composite against this view's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EncircledOnTouchView,
            0, 0
        )
        try {
            // The icon attribute is mandatory: getDrawableOrThrow throws when it is missing, and
            // the finally still recycles typedArray.
            icon = typedArray.getDrawableOrThrow(R.styleable.EncircledOnTouchView_encircledIcon)
            iconPadding = typedArray.getDimension(
                R.styleable.EncircledOnTouchView_iconPadding,
                ThemeUtils.dpToPx(10f, context).toFloat()
            )
            iconSecondaryColor =
                typedArray.getColor(R.styleable.EncircledOnTouchView_iconSecondaryColor, Color.WHITE)
            iconTint = typedArray.getColor(R.styleable.EncircledOnTouchView_iconTint, Color.WHITE)
            innerCircleColor =
                typedArray.getColor(R.styleable.EncircledOnTouchView_innerCircleColor, Color.BLUE)
            outerCircleColor =
                typedArray.getColor(R.styleable.EncircledOnTouchView_outerCircleColor, Color.WHITE)
            outerCircleAlpha =
                typedArray.getFloat(R.styleable.EncircledOnTouchView_outerCircleAlpha, 1f)
            outerCircleAnimDuration =
                typedArray.getInteger(R.styleable.EncircledOnTouchView_outerCircleAnimDuration, 1000)
                    .toLong()
            enlargeAnimDuration =
                typedArray.getInteger(R.styleable.EncircledOnTouchView_enlargeAnimDuration, 500)
                    .toLong()
            outerCircleAddedRadius = typedArray.getDimension(
                R.styleable.EncircledOnTouchView_outerCircleAddedRadius,
                ThemeUtils.dpToPx(25f, context).toFloat()
            )
            circleSpacing =
                typedArray.getFloat(R.styleable.EncircledOnTouchView_circleSpacing, 0.5f)

            moveThresholdX = -typedArray.getDimension(
                R.styleable.EncircledOnTouchView_moveThresholdX,
                ThemeUtils.dpToPx(20f, context).toFloat()
            )
            moveThresholdY = -typedArray.getDimension(
                R.styleable.EncircledOnTouchView_moveThresholdY,
                ThemeUtils.dpToPx(20f, context).toFloat()
            )
            targetTranslationX = typedArray.getDimension(
                R.styleable.EncircledOnTouchView_targetTranslationX,
                ThemeUtils.dpToPx(200f, context).toFloat()
            )
            targetTranslationY = typedArray.getDimension(
                R.styleable.EncircledOnTouchView_targetTranslationY,
                ThemeUtils.dpToPx(100f, context).toFloat()
            )
        } finally {
            typedArray.recycle()
        }

        // Rasterised once at the icon's intrinsic size; assigning icon later does not update
        // bitmap.
        bitmap = icon.toBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)

        outerCirclePaint = Paint().apply {
            // White is the default outer color, so an unset or white outer color falls back to the
            // inner color. The next line replaces the color's alpha, e.g. outerCircleAlpha 0.4
            // gives 102 of 255.
            color = if (outerCircleColor == Color.WHITE) innerCircleColor else outerCircleColor
            alpha = (outerCircleAlpha * Color.alpha(Color.WHITE)).roundToInt()
            style = Paint.Style.FILL
            // DST_OVER paints only behind pixels already drawn, so the halo lands under the inner
            // circle and the icon.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            isAntiAlias = true
        }

        innerCirclePaint = Paint().apply {
            color = innerCircleColor
            style = Paint.Style.FILL
            // XOR against the already drawn icon clears pixels where both are opaque, so the icon
            // becomes a hole cut out of the circle.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
            isAntiAlias = true
        }

        backgroundCirclePaint = Paint().apply {
            color = this@EncircledOnTouchView.iconSecondaryColor
            style = Paint.Style.FILL
            // Drawn behind with DST_OVER, this fills the hole cut by the XOR with
            // iconSecondaryColor.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            isAntiAlias = true
        }


        imagePaint = Paint().apply {
            // White means no tint; any other color recolors the icon's opaque pixels through
            // SRC_IN.
            if (iconTint != Color.WHITE) {
                colorFilter = PorterDuffColorFilter(iconTint, PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * Half the icon's smaller side plus padding, e.g. a 24x20 icon with 10px padding gives 20px.
     */
    private val innerCircleRadius
        get() = if (icon.intrinsicWidth > icon.intrinsicHeight) icon.intrinsicHeight / 2f + iconPadding else icon.intrinsicWidth / 2f + iconPadding

    /**
     * The radius the enlarge animation reaches; the view is measured at twice this.
     */
    private val outerCircleRadius
        get() = innerCircleRadius + outerCircleAddedRadius

    /**
     * The draw order is needed by the transfer modes: the icon comes first, then the XOR circle
     * cuts it out, then two DST_OVER circles fill only behind what already exists.
     */
    override fun onDraw(canvas: Canvas) {

        // Centres the bitmap using outerCircleRadius, which matches the view centre because the
        // view is sized to twice that radius.
        canvas.drawBitmap(
            bitmap,
            outerCircleRadius - (bitmap.width) / 2,
            outerCircleRadius - (bitmap.height) / 2,
            imagePaint
        )

        canvas.drawCircle(
            centerX,
            centerY,
            min(radiusHolder.animatedRadius, innerCircleRadius),
            innerCirclePaint
        )

        canvas.drawCircle(
            centerX,
            centerY,
            min(radiusHolder.animatedRadius, innerCircleRadius) - 1,
            backgroundCirclePaint
        )

        // Radius stays 0 until the animated radius passes the inner radius, so the halo only ever
        // shows beyond the inner circle.
        canvas.drawCircle(
            centerX,
            centerY,
            if (radiusHolder.animatedRadius - innerCircleRadius > 0) radiusHolder.animatedRadius else 0f,
            outerCirclePaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both measure specs; the size comes only from the icon, the padding and the added
        // radius.
        setMeasuredDimension((2 * outerCircleRadius).toInt(), (2 * outerCircleRadius).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here also drops the rest of the gesture, because the down is not
        // consumed.
        if (lockMode == LockMode.BLOCKED) return false

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (pushRestrictions.find { it.isRestricted() } != null) {
                    AppLogger.log("EncircledOnTouchView", "touch ACTION_DOWN, but push restricted now")
                    return false
                }

                val pressedRawX = event.rawX
                val pressedRawY = event.rawY
                // Starting the hold, the enlarge animation, HoldStarted and the reference position
                // all happen together in the scheduled block. The raw coordinates are copied out
                // first because the MotionEvent may be recycled after dispatch.
                debouncer.schedule {
                    beginHolding(this)
                    startEnlargeAnimation(this)
                    eventProcessor.onNext(HoldStarted)

                    downRawX = pressedRawX
                    downRawY = pressedRawY
                }

                // Consumes the down even though the hold has not started yet, so MOVE and UP still
                // reach this view.
                true
            }

            MotionEvent.ACTION_MOVE -> {

                if (!holding) return true

                // Offset measured from the threshold, e.g. a threshold of -20dp and the finger
                // 50dp to the left gives -30dp, so the movement starts from where the lock
                // engaged.
                val translatedX = event.rawX - downRawX - moveThresholdX
                val translatedY = event.rawY - downRawY - moveThresholdY

                when (lockMode) {
                    LockMode.NONE -> {
                        // If one move crosses both thresholds, the Y check runs last and wins,
                        // though HorizontalLocked has already been emitted.
                        if ((event.rawX - downRawX) < moveThresholdX)
                            lockMode = LockMode.X

                        if ((event.rawY - downRawY) < moveThresholdY)
                            lockMode = LockMode.Y
                    }

                    LockMode.X -> {
                        // Only leftward translation is kept; moving back past the lock point pins
                        // it to 0, which resetIfUntranslated then turns into an unlock.
                        translationX = if (translatedX < 0) translatedX else 0f

                        resetIfUntranslated(this)

                        eventProcessor.onNext(HorizontalTranslation(translationX))

                        // Fires on every move event at or beyond the target, not just once.
                        if (abs(translationX) >= abs(targetTranslationX)) {
                            eventProcessor.onNext(HorizontalTargetReached)
                        }
                    }

                    LockMode.Y -> {
                        translationY = if (translatedY < 0) translatedY else 0f
                        // Scale shrinks from 1 to 0 as translationY goes to -targetTranslationY;
                        // AccelerateInterpolator(0.3f) raises the fraction to the power 0.6, e.g.
                        // halfway gives 0.5^0.6 ≈ 0.66.
                        val factor = 1f / targetTranslationY
                        val reverse = 1 - abs(translationY * factor)
                        val constrained = max(reverse, 0f)
                        val animFactor = AccelerateInterpolator(0.3f).getInterpolation(constrained)
                        scaleY = animFactor
                        scaleX = animFactor

                        resetIfUntranslated(this)

                        if (abs(translationY) >= abs(targetTranslationY)) {
                            eventProcessor.onNext(VerticalTargetReached)
                        }
                    }

                    LockMode.BLOCKED -> {
                        // ignore
                    }
                }
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release before the hold began drops the pending hold as well.
                debouncer.schedule(null)
                // Without an active hold nothing is animated or emitted, but the event is still
                // consumed.
                if (holding) {
                    currentAnimator?.cancel()

                    val resizeAnimator = ObjectAnimator.ofFloat(
                        radiusHolder,
                        AnimatedRadiusValueHolder::animatedRadius.name,
                        0f
                    ).apply {
                        // The time scales with how far the radius still has to shrink, e.g. half
                        // the outer radius with a 500ms enlarge gives 250ms.
                        duration =
                            (radiusHolder.animatedRadius / ((outerCircleRadius)) * enlargeAnimDuration).toLong()

                        addUpdateListener(animatorUpdateListener)

                        addListener(contentState(this@EncircledOnTouchView, this, 2))

                        addListener(ViewAnimatorListener(this@EncircledOnTouchView, 1))
                    }

                    resizeAnimator.start()

                    eventProcessor.onNext(HoldReleased)

                    // Clearing holding cancels the HoldTimer; translation and scale stay as they
                    // are until reset or animateFadeIn.
                    holding = false

                    unlock()

                    performClick()
                }
                true
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * The holder's setter does not redraw, so each animation frame posts an invalidate to let
     * onDraw pick up the new radius.
     */
    private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            postInvalidateOnAnimation()
        }

    /**
     * Stops accepting touches until unlock or reset; no lock event is emitted and running
     * animations keep going.
     */
    fun block() {
        lockMode = LockMode.BLOCKED
        if (holding) {
            holding = false
        }
    }

    /**
     * Returns the view to its resting state: no hold, no lock, zero radius, unit scale, no
     * translation, visible.
     */
    fun reset() {
        if (holding) {
            holding = false
        }

        currentAnimator?.cancel()

        unlock()

        radiusHolder.animatedRadius = 0f
        scaleX = 1f
        scaleY = 1f
        translationY = 0f
        translationX = 0f

        visibility = VISIBLE
    }

    fun unlock() {
        lockMode = LockMode.NONE
    }

    /**
     * Makes the same visual reset as reset() but leaves lockMode and holding as they are, then
     * fades alpha from 0 to 1 over duration.
     */
    fun animateFadeIn(duration: Long) {
        currentAnimator?.cancel()

        radiusHolder.animatedRadius = 0f
        scaleX = 1f
        scaleY = 1f
        translationY = 0f
        translationX = 0f

        visibility = VISIBLE

        invalidate()
        requestLayout()

        alpha = 0f

        animate().alpha(1f)
            .setDuration(duration)
            .withEndAction(CaptionFocusRunnable(this, 19))
            .start()
    }

    /**
     * ObjectAnimator reaches animatedRadius through its generated getter and setter, found by the
     * name taken from the property reference, so renaming the property keeps the animators in
     * step.
     */
    inner class AnimatedRadiusValueHolder {
        private var radius: Float = 0f

        var animatedRadius: Float
            get() = radius
            set(value) {
                radius = value
            }
    }

    companion object {
        @JvmStatic
        fun beginHolding(view: EncircledOnTouchView) {
            view.holding = true
        }

        @JvmStatic
        fun startEnlargeAnimation(view: EncircledOnTouchView) {
            view.currentAnimator?.cancel()

            val enlargeAnimator = ObjectAnimator.ofFloat(
                view.radiusHolder,
                AnimatedRadiusValueHolder::animatedRadius.name,
                view.outerCircleRadius
            ).apply {
                // Only the remaining share of the enlarge time is used. For example, with a 500ms
                // enlarge, a radius already at half the outer radius gives 250ms, and a radius of
                // 0 takes the full 500ms.
                duration = (view.enlargeAnimDuration -
                        (view.radiusHolder.animatedRadius / view.outerCircleRadius) * view.enlargeAnimDuration).toLong()

                addUpdateListener(view.animatorUpdateListener)
            }

            // With one value, ObjectAnimator starts from the property's current value, which is
            // outerCircleRadius once the enlarge finishes. The pulse therefore swings between the
            // outer radius and a point circleSpacing of the way in toward the inner radius; 0.5
            // gives the midpoint.
            val circlesAnimator = ObjectAnimator.ofFloat(
                view.radiusHolder,
                AnimatedRadiusValueHolder::animatedRadius.name,
                view.outerCircleRadius - (view.outerCircleRadius - view.innerCircleRadius) * view.circleSpacing
            ).apply {
                duration = view.outerCircleAnimDuration
                interpolator = AccelerateDecelerateInterpolator()
                // Repeats forever with REVERSE, so the set never finishes by itself.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                addUpdateListener(view.animatorUpdateListener)
            }

            AnimatorSet().apply {
                addListener(contentState(view, this, 1))

                playSequentially(enlargeAnimator, circlesAnimator)
                start()
            }
        }

        @JvmStatic
        fun resetIfUntranslated(view: EncircledOnTouchView) {
            // Both axes must be back at 0; then the view unlocks and emits LockReset, so the next
            // move can lock again through the NONE branch.
            if (view.translationX == 0F && view.translationY == 0F) {
                view.unlock()
                view.eventProcessor.onNext(LockReset)
            }
        }
    }
}
