/*
 * Turns a secret shared media item into (pid, secret time) pairs for the countdown.
 */
package com.sysabex.bip.utils

import android.content.Context
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import common.GroupMessageUtils
import common.isGroup

internal class SecretCountdownPairs(
    private val context: Context,
) : (SharedMedia) -> List<Pair<String, Long>> {
    override fun invoke(sharedMedia: SharedMedia): List<Pair<String, Long>> {
        val isSecretWithTime = sharedMedia.isSecretWithTime()

        // `pid!!` throws when pid is null. The message's own pair always comes first.
        return listOf(
            sharedMedia.pid!! to isSecretWithTime
        )
            .toMutableList()
            .apply {
                // For groups, one pair is added for each group pid, all with the same secret time.
                // For example, two group pids give three pairs.
                if (sharedMedia.groupJid.isGroup()) {
                    val groupPids = GroupMessageUtils.getGroupPids(context, sharedMedia.pid, sharedMedia.groupJid)
                    val ownerPairs = groupPids.map { it ->
                        it to isSecretWithTime
                    }
                    addAll(ownerPairs)
                }
            }
    }
}
