package com.sysabex.bip.voip.impl.incoming.control

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The buttons of the in-call control bar. */
enum class CallControlType { SPEAKER, VIDEO, MIC, BLUETOOTH, DIAL_PAD, CAMERA, HANGUP }

/** One button of the control bar: its icon, description and state. */
data class CallControlItem @JvmOverloads constructor(
    @JvmField val type: CallControlType,
    @JvmField @DrawableRes val iconRes: Int,
    @JvmField @StringRes val contentDescriptionRes: Int,
    @JvmField val isEnabled: Boolean = true,
    @JvmField val isActivated: Boolean = false,
    @JvmField val buttonId: Int = 0,
    @JvmField val iconAnimation: IconAnimation = IconAnimation.NO_ANIMATION,
    @JvmField val iconRotation: Float = 0f,
    @JvmField val isSelected: Boolean = false,
) {
    /** How a new icon comes in. */
    enum class IconAnimation { NO_ANIMATION, BLINK, ROTATE }
}

/** What changed in a button between two lists (the adapter's partial bind). */
class ParticlesContent(
    @JvmField val iconChanged: Boolean,
    @JvmField val selectionChanged: Boolean,
    @JvmField val enabledChanged: Boolean,
    @JvmField val contentDescriptionChanged: Boolean,
)

/** Told of a tap on an enabled button of the bar. */
fun interface CallControlCallback {
    fun onCallControlClick(item: CallControlItem)
}

/** The control bar's view types (AttachedViewItem.AttachedViewAnimation with the bottom slide the bar uses). */
class AttachedViewItem {
    enum class AttachedViewAnimation { NO_ANIMATION, HALF_FADE, FADE, HIDE_TO_TOP, HIDE_TO_BOTTOM }
}
