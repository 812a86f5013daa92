package com.sysabex.data.repositories.grouppoll

import android.database.Cursor
import com.sysabex.biputil.getInt
import com.sysabex.biputil.getString
import com.sysabex.entities.sql.MessageType
import com.sysabex.entities.sql.grouppoll.GroupPollEntity

/** The row's poll, for a poll message (message_type RICH_MEDIA_POLL); null for any other. */
fun Cursor.mapGroupPoll(): GroupPollEntity? =
    if (getInt("message_type") != MessageType.RICH_MEDIA_POLL.value) null
    else GroupPollEntity(getString("pid"), getString("message_body"))
