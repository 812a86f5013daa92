package com.sysabex.bip.group.poll.data

import android.content.Context
import com.sysabex.bip.config.entity.ExpireDate
import com.sysabex.bip.config.entity.ExpireTimeType
import com.sysabex.bip.group.poll.ui.viewmodel.create.PollSettings
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireItem
import com.sysabex.bip.group.poll.ui.viewmodel.expire.ExpireTimeUiType

/**
 * The group polls' settings in the app's preferences: the earliest and latest end a poll may have
 * ("poll_min_expire_hours", "poll_max_expire_days"; 1 hour and 30 days when unset) and the preset ends in between.
 */
class PollRepository(private val context: Context) {
    private fun preferences() = com.sysabex.biputil.PreferenceHelper.getPreferences(context)

    fun minExpireDate() = ExpireDate(ExpireTimeType.HOUR, preferences().getInt("poll_min_expire_hours", 1))

    fun maxExpireDate() = ExpireDate(ExpireTimeType.DAY, preferences().getInt("poll_max_expire_days", 30))

    /** 1, 6 and 12 hours, 1, 3 and 7 days: those that lie between the limits. */
    fun presetExpireItems(): List<ExpireItem> {
        val minHours = minExpireDate().amount
        val maxHours = maxExpireDate().amount * 24
        return listOf(1 to ExpireTimeUiType.HOUR, 6 to ExpireTimeUiType.HOUR, 12 to ExpireTimeUiType.HOUR,
            1 to ExpireTimeUiType.DAY, 3 to ExpireTimeUiType.DAY, 7 to ExpireTimeUiType.DAY)
            .filter { (time, unit) -> (if (unit == ExpireTimeUiType.HOUR) time else time * 24) in minHours..maxHours }
            .map { (time, unit) -> ExpireItem.DateItem(time, unit) }
    }

    /** What the group's polls may use ("poll_max_options", 10 when unset; each feature on unless set false). */
    fun pollSettings() = PollSettings(
        maxOptions = preferences().getInt("poll_max_options", 10),
        anonymousVoteEnable = preferences().getBoolean("poll_anonymous_enabled", true),
        allowMultiOptionSelection = preferences().getBoolean("poll_multiple_enabled", true),
        allowQuizMode = preferences().getBoolean("poll_quiz_enabled", true),
        allowExpireDate = preferences().getBoolean("poll_expire_enabled", true),
    )

    /** How long a poll's question may be ("poll_question_max_length", 255 when unset). */
    fun questionMaxLength(): Int = preferences().getInt("poll_question_max_length", 255)
}
