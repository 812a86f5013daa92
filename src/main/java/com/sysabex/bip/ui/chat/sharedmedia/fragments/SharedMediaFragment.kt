package com.sysabex.bip.ui.chat.sharedmedia.fragments

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.chat.sharedmedia.LinkListener
import com.sysabex.bip.ui.hyperlink.Hyperlink

/**
 * A shared-media tab (its list screen is not in the build); only what the link rows use: a tapped link opens,
 * and no long press shows actions while rows are being picked.
 */
open class SharedMediaFragment : Fragment(), LinkListener {
    /** The row picking mode (null: none). */
    interface MultiChoiceModeListener {
        fun isInChoiceMode(): Boolean
    }

    var multiChoiceModeListener: MultiChoiceModeListener? = null

    fun onHyperlinkClick(hyperlink: Hyperlink) {
        val uri = when (hyperlink) {
            is Hyperlink.Phone -> Uri.parse("tel:" + hyperlink.number)
            is Hyperlink.Email -> Uri.parse("mailto:" + hyperlink.email)
            else -> Uri.parse(hyperlink.data)
        }
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
