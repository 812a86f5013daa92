package com.sysabex.bip.ui.settings.recommend

import android.content.Intent
import android.net.Uri
import com.sysabex.bip.R
import io.reactivex.functions.Consumer

/**
 * The recommend screens' consumers, by [which]: 0, 1, 2 a tap on the invite page's SMS, e-mail or other-apps row
 * (the invite text goes out through that app); 3 the contact search's rows handed to the view model.
 */
internal class RecommendClickConsumer(private val owner: Any, private val which: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        if (which == 3) {
            (owner as (android.database.Cursor) -> Unit)(value as android.database.Cursor)
            return
        }
        val fragment = owner as RecommendFragMain
        val context = fragment.requireContext()
        val text = context.getString(R.string.recommend_share_text, context.getString(R.string.app_name))
        val intent = when (which) {
            0 -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)
            1 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text)
            else -> Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        }
        fragment.startActivity(intent)
    }
}
