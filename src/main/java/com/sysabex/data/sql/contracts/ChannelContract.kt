package com.sysabex.data.sql.contracts

import android.content.Context
import com.sysabex.entities.Sql.ChannelEntity

/** The stored channels, read back (the channels table, where ChannelSqlContract keeps them). */
object ChannelContract {
    /** The channel stored under [jid], or null. */
    @JvmStatic
    fun getChannel(context: Context, jid: String?): ChannelEntity? = jid?.let { common.ChannelTable.getChannel(context, it) }
}
