package com.sysabex.data.sql.contracts

import android.content.Context
import com.sysabex.entities.Sql.ChannelEntity

/** The stored channels, read back (ChannelStore keeps them). */
object ChannelContract {
    /** The channel stored under [jid], or null. */
    @JvmStatic
    fun getChannel(context: Context, jid: String?): ChannelEntity? = jid?.let { common.ChannelStore.getChannel(context, it) }
}
