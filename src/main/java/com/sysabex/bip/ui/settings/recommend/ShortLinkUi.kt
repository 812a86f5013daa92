package com.sysabex.bip.ui.settings.recommend

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sysabex.bip.R

/**
 * The invitation short link's UI (observeShortLink feeds it): an invitation that got its link goes out by SMS
 * (MESSAGE) or through the share chooser (SHARE_VIA), its text followed by the link; a failure says so.
 */
class ShortLinkUiDelegateImpl(private val activity: Activity) {

    fun share(state: RecommendViewState) {
        val text = listOfNotNull(state.shareText, state.shortUrl).joinToString(" ")
        val intent = if (state.shareType == RecommendShareType.MESSAGE) {
            Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)
        } else {
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    .putExtra(Intent.EXTRA_SUBJECT, state.subject), null
            )
        }
        activity.startActivity(intent)
    }

    fun showError(error: Throwable) {
        Toast.makeText(activity, R.string.errorGeneric, Toast.LENGTH_SHORT).show()
    }
}
