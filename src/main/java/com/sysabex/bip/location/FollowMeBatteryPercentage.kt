package com.sysabex.bip.location

import android.content.Context
import com.sysabex.bip.R
import com.sysabex.bip.xmpp.smack.FollowMeManager
import common.Logger
import common.ResourceFormatter
import o.ChatUtils
import o.ContactRepository

/**
 * The battery level a followed user's locations carry: kept per user, and when it falls to the low level (15 %) or
 * under, the user is told once with a follow-me notification (again only after it has been above the level).
 */
object FollowMeBatteryPercentage {
    const val LOW_BATTERY_PERCENTAGE = 15
    private const val PREFERENCES = "follow_me_battery"

    @JvmStatic
    fun getLastPercentage(context: Context, jid: String): Int =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(jid, -1)

    @JvmStatic
    fun onBatteryPercentage(context: Context, manager: FollowMeManager, jid: String, percentage: Int, latLon: String) {
        if (percentage < 0) {
            return
        }
        val previous = getLastPercentage(context, jid)
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(jid, percentage).apply()
        if (percentage > LOW_BATTERY_PERCENTAGE || (previous in 0..LOW_BATTERY_PERCENTAGE)) {
            return
        }
        Logger.log(1, "FollowMeBatteryPercentage", "low battery of $jid ($percentage%) at $latLon, session id: ${manager.getSessionIdForJid(jid)}")
        val contact = ContactRepository.getContact(context, jid, arrayOf("alias"))
        val alias = if (contact != null) contact.alias else ChatUtils.getDisplayName(jid)
        FollowMeManager.displayLocalFollowMeNotification(context, jid, -("$jid|battery").hashCode().let { if (it < 0) -it else it },
            alias, ResourceFormatter.format(R.string.FollowMeLowBatteryText, arrayOf<Any?>(alias, percentage)))
    }
}
