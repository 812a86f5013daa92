package common

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysabex.bip.voip.control.CallAnimationType
import com.sysabex.bip.voip.control.CallControlType

/**
 * One control of the incoming-call bar (IncomingCallControlAdapter): its type, icon, description, colours
 * (theme attributes) and state. A big control (animatingArrows) is swiped; hasArrows runs arrows while selected.
 */
data class CallControlItem @JvmOverloads constructor(
    val type: CallControlType,
    @DrawableRes val iconRes: Int,
    @StringRes val contentDescriptionRes: Int,
    @AttrRes val backgroundColor: Int,
    @AttrRes val tint: Int,
    val enabled: Boolean = true,
    val selected: Boolean = false,
    val animatingArrows: Boolean = false,
    val hasArrows: Boolean = false,
    val animationType: CallAnimationType = CallAnimationType.NO_ANIMATION,
    val id: Int = 0,
)
