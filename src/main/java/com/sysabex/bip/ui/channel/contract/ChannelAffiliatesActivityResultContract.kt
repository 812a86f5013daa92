/*
 * Turns a ChannelAffiliatesInput into an explicit intent for ChannelAffiliatesActivity and reduces
 * the activity's reply to Success or Canceled, for use with the activity result API.
 */
package com.sysabex.bip.ui.channel.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.sysabex.bip.ui.channel.ChannelAffiliatesActivity
import common.ChannelAffiliatesInput
import common.ChannelAffiliatesResult

class ChannelAffiliatesActivityResultContract :
    ActivityResultContract<ChannelAffiliatesInput, ChannelAffiliatesResult>() {
    override fun createIntent(
        context: Context,
        input: ChannelAffiliatesInput
    ): Intent {
        return Intent(context, ChannelAffiliatesActivity::class.java).apply {
            // These two extra keys must match what ChannelAffiliatesActivity reads; the role and
            // channel id are passed through without any checks.
            putExtra("ROLE", input.role)
            putExtra("CHANNEL_ID", input.channelId)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ChannelAffiliatesResult {
        // Any other code counts as canceled. The returned intent is never read.
        if (resultCode != Activity.RESULT_OK) {
            return ChannelAffiliatesResult.Canceled
        } else {
            return ChannelAffiliatesResult.Success
        }
    }
}
