package com.sysabex.bip.voip.callhistory

import android.view.View
import android.view.animation.Animation
import com.sysabex.bip.ui.search.SearchClickListener
import com.sysabex.bip.ui.search.SearchItem
import com.sysabex.bip.voip.call.enums.CallOrigin
import com.sysabex.entities.Sql.CallHistoryEntity
import com.huawei.wisesecurity.kfs.validation.constrains.validator.c

/**
 * Taps on the dial pad page's list ([id] tells call sites apart; the page passes 0): a row or its call button goes
 * to the call history view model as a row click from the dial pad (a call row places the call, a contact row opens
 * its info); long presses and avatar taps do nothing.
 */
internal class DialpadClickHandler(private val fragment: DialpadCallFragment, private val id: Int) : SearchClickListener {
    override fun onItemClick(position: Int, item: Any) {
        val row = if (item is CallHistoryEntity) c.B(item) else item as? SearchItem ?: return
        fragment.callHistoryVM.onItemClick(row, CallOrigin.DIALPAD) {}
    }

    override fun onCallClick(position: Int, item: Any, action: SearchClickListener.CallAction) = onItemClick(position, item)

    override fun onItemLongClick(position: Int, item: Any) {
    }

    override fun onAvatarClick(position: Int, item: Any) {
    }
}

/** The dial pad frame's slides: 0 (in) shows the frame as it starts, 1 (out) hides it once done. */
internal class DialpadAnimationListener(private val fragment: DialpadCallFragment, private val id: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        if (id == 0) fragment.binding.vDialpadFrame.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        if (id == 1) fragment.binding.vDialpadFrame.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
