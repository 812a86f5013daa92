/*
 * Launches ChannelInfoEditActivity with the current info string and reads the edited string back
 * under the same BUNDLE_EXTRA_INFO key, giving Update or Canceled.
 */
package com.sysabex.bip.ui.channel.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.sysabex.bip.ui.channel.ChannelInfoEditActivity
import common.ChannelInfoEditInput
import common.ChannelInfoEditResult

class ChannelInfoEditActivityResultContract : ActivityResultContract<ChannelInfoEditInput, ChannelInfoEditResult>() {
    override fun createIntent(
        context: Context,
        input: ChannelInfoEditInput
    ): Intent {
        return Intent(context, ChannelInfoEditActivity::class.java).apply {
            putExtra("BUNDLE_EXTRA_INFO", input.info)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ChannelInfoEditResult {
        // Cancellation is decided before the intent is looked at, so a canceled reply may come
        // with no intent at all.
        if (resultCode != Activity.RESULT_OK) return ChannelInfoEditResult.Canceled
        // An OK reply that lacks the intent or the string throws a plain Exception out of
        // parseResult instead of returning a result.
        if (intent == null) throw Exception("Intent must not be null")

        if (!intent.hasExtra("BUNDLE_EXTRA_INFO")) throw Exception("Intent missing required data 'isPublic'")
        val newInfo = intent.getStringExtra("BUNDLE_EXTRA_INFO") ?: throw Exception("Intent missing required data 'description'")

        return ChannelInfoEditResult.Update(newInfo)
    }
}
