/*
 * Launches ChannelTypeActivity with the current public flag and url. On OK it returns the pair the
 * activity sent back as Selected, and any other code gives Canceled.
 */
package com.sysabex.bip.ui.channel.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.sysabex.bip.ui.channel.ChannelTypeActivity
import common.ChannelTypeInput
import common.ChannelTypeResult

class ChannelTypeActivityResultContract : ActivityResultContract<ChannelTypeInput, ChannelTypeResult>() {
    override fun createIntent(
        context: Context,
        input: ChannelTypeInput
    ): Intent {
        return Intent(context, ChannelTypeActivity::class.java).apply {
            putExtra("isPublic", input.isPublic)
            putExtra("url", input.url)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ChannelTypeResult {
        if (resultCode != Activity.RESULT_OK) return ChannelTypeResult.Canceled
        if (intent == null) throw Exception("Intent must not be null")

        // getBooleanExtra falls back to false when the key is absent, so without this check a
        // missing flag would look like a private choice.
        if (!intent.hasExtra("isPublic")) throw Exception("Intent missing required data 'isPublic'")
        val isPublic = intent.getBooleanExtra("isPublic", false)

        // The url must be present and non-null on an OK reply, or parseResult throws.
        val url = intent.getStringExtra("url") ?: throw Exception("Intent missing required data 'url'")

        return ChannelTypeResult.Selected(isPublic, url)
    }
}
