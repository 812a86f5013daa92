package com.sysabex.bip.ui.chat.messagesender

/** What the hold-to-record button (EncircledOnTouchView) reports while it is held and dragged. */
sealed class TimePickedListener

/** The hold began (the press lasted past the debounce time). */
object HoldStarted : TimePickedListener()

/** The finger left the button after a hold. */
object HoldReleased : TimePickedListener()

/** The drag went left past the threshold: from now on only the horizontal drag counts. */
object HorizontalLocked : TimePickedListener()

/** The drag went up past the threshold: from now on only the vertical drag counts. */
object VerticalLocked : TimePickedListener()

/** The button came back to where the lock began: either axis may lock again. */
object LockReset : TimePickedListener()

/** The horizontal drag reached the target distance. */
object HorizontalTargetReached : TimePickedListener()

/** The vertical drag reached the target distance. */
object VerticalTargetReached : TimePickedListener()

/** The button's horizontal drag now (px, zero or negative). */
data class HorizontalTranslation(val translationX: Float) : TimePickedListener()

/** Something that may refuse a new press on the button while it holds (isRestricted). */
interface ImageAndGifItemsCollector {
    fun isRestricted(): Boolean
}
