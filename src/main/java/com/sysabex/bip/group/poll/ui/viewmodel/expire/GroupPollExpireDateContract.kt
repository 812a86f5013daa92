package com.sysabex.bip.group.poll.ui.viewmodel.expire

import com.sysabex.bip.R
import com.sysabex.bip.config.entity.ExpireDate
import java.io.Serializable

/** How an expiry row reads: its text (a date row's text takes its amount as the format argument). */
enum class ExpireTimeUiType(val resId: Int) {
    UNLIMITED(R.string.poll_expire_unlimited),
    HOUR(R.string.poll_expire_hours),
    DAY(R.string.poll_expire_days),
    CUSTOM(R.string.poll_expire_custom),
}

/** A poll expiry the sheet offers or the user picked. */
sealed class ExpireItem : Serializable {
    abstract val value: ExpireTimeUiType
    abstract val isSelected: Boolean

    /** The poll never ends. */
    data class Unlimited(override val isSelected: Boolean = false) : ExpireItem() {
        override val value get() = ExpireTimeUiType.UNLIMITED
    }

    /** The poll ends [time] hours or days (by [value]) after it is sent. */
    data class DateItem(val time: Int, override val value: ExpireTimeUiType, override val isSelected: Boolean = false) : ExpireItem()

    /** The poll ends at the picked moment [timestamp] (0 while none is picked). */
    data class CustomItem(val timestamp: Long = 0L, override val isSelected: Boolean = false) : ExpireItem() {
        override val value get() = ExpireTimeUiType.CUSTOM
    }
}

/** The earliest and latest end the poll may have. */
data class ExpireLimits(val minDate: ExpireDate, val maxDate: ExpireDate)

/** The dialog the sheet has open over it. */
enum class GroupPollExpireDateDialog { DATE_PICKER }

data class GroupPollExpireDateState(
    val items: List<ExpireItem>,
    val limits: ExpireLimits,
    val dialog: GroupPollExpireDateDialog? = null,
)

/** What the sheet's rows and pickers ask. */
sealed interface ExpireAction

data class ItemSelectedAction(val item: ExpireItem) : ExpireAction

data class CustomDateSelectedAction(val timestamp: Long) : ExpireAction

object ClearSelectionAction : ExpireAction

/** What the sheet is told once. */
sealed interface ExpireEffect

/** The expiry is chosen: the sheet answers it and closes. */
data class ExpireItemSubmitted(val item: ExpireItem) : ExpireEffect

/** The picked moment was before the earliest end ([amount] of the minimum's unit from now). */
data class MinTimeError(val amount: Int) : ExpireEffect
