package com.sysabex.data.sql.contracts

import android.content.Context
import com.sysabex.entities.Sql.ChannelEntity

/** The stored channels as the new-channel screen writes them: the channels table, through ChannelManager. */
object ChannelSqlContract {
    @JvmStatic
    fun saveChannel(context: Context, entity: ChannelEntity) = com.sysabex.bip.xmpp.client.smack.ChannelManager.saveChannel(entity)
}
