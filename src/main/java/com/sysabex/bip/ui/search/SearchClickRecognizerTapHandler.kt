/*
 * Turns a tap on a search row into the matching listener callback. After the same checks as a long
 * press, it picks the callback by holder type. Each known holder sends taps on its avatar or icon
 * to onAvatarClick, call controls to onCallClick with a CallAction, and anything else to
 * onItemClick. Unknown holder types always get onItemClick.
 */
package com.sysabex.bip.ui.search

import android.view.MotionEvent
import android.view.View
import com.sysabex.bip.ui.search.holder.BaseSearchViewHolder
import com.sysabex.bip.ui.search.holder.CallHistorySearchViewHolder
import com.sysabex.bip.ui.search.holder.ContactSearchViewHolder
import com.sysabex.bip.ui.search.holder.ConversationSearchViewHolder
import com.sysabex.bip.ui.search.holder.ServiceSearchViewHolder
import com.sysabex.biputil.ViewUtils.isTouchInside
import com.sysabex.biputil.ui.base.components.BipRecyclerView

internal class SearchClickRecognizerTapHandler(
    private val recognizer: SearchClickRecognizer
) : (BipRecyclerView, View, Int, MotionEvent) -> Unit {

    override fun invoke(
        recyclerView: BipRecyclerView,
        childView: View,
        sourcePosition: Int,
        ev: MotionEvent
    ) {
        // The listener is read from the recognizer on each tap, not stored here.
        val listener = recognizer.listener
        recyclerView.findViewHolderForAdapterPosition(sourcePosition)?.run {
            val viewHolder = this
            val holder = this as? BaseSearchViewHolder<*>
            if (holder != null && isTouchInside(ev, holder.clickableArea())) {
                val adapter = recyclerView.adapter as? SearchRecyclerViewListAdapter
                adapter?.let { adapter ->
                    val position = adapter.toDataPosition(sourcePosition)
                    // The callbacks receive the data position from toDataPosition, not
                    // sourcePosition.
                    adapter.getItem(position)?.let { item ->
                        if (viewHolder is ContactSearchViewHolder) {
                            // On a contact row the avatar is checked before the call icons. A call
                            // icon counts only while visible, so a tap over a hidden icon falls
                            // through to onItemClick.
                            if (isTouchInside(ev, viewHolder.avatarImage)) {
                                listener.onAvatarClick(position, item)
                            } else if (viewHolder.voiceCallIcon.let { it.visibility == View.VISIBLE && isTouchInside(ev, it) }) {
                                listener.onCallClick(
                                    position,
                                    item,
                                    SearchClickListener.CallAction.VOICE_CALL
                                )
                            } else if (viewHolder.videoCallIcon.let { it.visibility == View.VISIBLE && isTouchInside(ev, it) }) {
                                listener.onCallClick(
                                    position,
                                    item,
                                    SearchClickListener.CallAction.VIDEO_CALL
                                )
                            } else {
                                listener.onItemClick(position, item)
                            }
                        } else if (viewHolder is ConversationSearchViewHolder) {
                            if (isTouchInside(ev, viewHolder.userPhoto)) {
                                listener.onAvatarClick(position, item)
                            } else {
                                listener.onItemClick(position, item)
                            }
                        } else if (viewHolder is ServiceSearchViewHolder) {
                            if (isTouchInside(ev, viewHolder.iconView)) {
                                listener.onAvatarClick(position, item)
                            } else {
                                listener.onItemClick(position, item)
                            }
                        } else if (viewHolder is CallHistorySearchViewHolder) {
                            // On a call history row the order is avatar, then the visible join
                            // button, then the call icon. The call icon has no visibility test, so
                            // where it overlaps a visible join button the tap yields JOIN.
                            if (isTouchInside(ev, viewHolder.avatar)) {
                                listener.onAvatarClick(position, item)
                            } else if (viewHolder.joinButton.let { it.visibility == View.VISIBLE && isTouchInside(ev, it) }) {
                                listener.onCallClick(position, item,
                                    SearchClickListener.CallAction.JOIN)
                            } else if (isTouchInside(ev, viewHolder.callIcon)) {
                                listener.onCallClick(position, item,
                                    SearchClickListener.CallAction.CALL)
                            } else {
                                listener.onItemClick(position, item)
                            }
                        } else {
                            // Any other BaseSearchViewHolder has no sub-targets, so its whole
                            // clickable area is one item tap.
                            listener.onItemClick(position, item)
                        }
                    }
                }
            }
        }
    }
}
