package com.sysabex.bip.ui.chat.sharedmedia.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.sysabex.bip.ui.chat.sharedmedia.data.SharedMedia
import com.sysabex.bip.ui.chat.sharedmedia.fragments.SharedMediaBigImageFragment
import io.reactivex.functions.Consumer

/**
 * The full-screen viewer's pages, one SharedMediaBigImageFragment per item (its SharedMedia in EXTRA_SHARED_MEDIA).
 * [activeListener] hears the pid of an item whose media came (refreshItem); it is dropped while the viewer pauses.
 */
class SharedMediaBigImagePagerAdapter(
    fragmentManager: FragmentManager,
    items: List<SharedMedia>,
    @JvmField var activeListener: Consumer<Any>?,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    @JvmField
    val items: ArrayList<SharedMedia> = ArrayList(items)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment = SharedMediaBigImageFragment().apply {
        arguments = Bundle().apply { putSerializable("EXTRA_SHARED_MEDIA", items[position]) }
    }

    /** Pages are made anew after a change, so a removed item never shows. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /** The media of [pid] came: the pages are made anew and the listener hears it. */
    fun refreshItem(pid: String?) {
        if (items.none { it.pid == pid }) return
        notifyDataSetChanged()
        pid?.let { activeListener?.accept(it) }
    }
}
