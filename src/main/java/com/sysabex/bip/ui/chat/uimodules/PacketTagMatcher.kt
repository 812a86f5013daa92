/*
 * Predicate that is true only while the view's tag still equals the captured packet id, meaning
 * the view has not been rebound.
 */
package com.sysabex.bip.ui.chat.uimodules

import android.widget.ImageView

internal class PacketTagMatcher(private val view: ImageView, private val packetId: String) :
    (String) -> Boolean {
    override fun invoke(pid: String): Boolean {
        return view.tag == packetId
    }
}
