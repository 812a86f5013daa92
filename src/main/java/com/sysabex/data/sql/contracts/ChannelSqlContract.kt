package com.sysabex.data.sql.contracts

import android.content.Context
import com.sysabex.entities.Sql.ChannelEntity

/** The stored channels as the new-channel screen writes them (kept where ChannelStore keeps the channel infos). */
object ChannelSqlContract {
    @JvmStatic
    fun saveChannel(context: Context, entity: ChannelEntity) = common.ChannelStore.saveChannel(context, entity)
}
