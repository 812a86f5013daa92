/*
 * Pages chats first, then services and SMS conversations when their flags allow; the flags are
 * checked again on every call.
 */
package com.sysabex.bip.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysabex.bip.sms.ui.SmsConversationsFragment
import com.sysabex.bip.ui.main.conversation.ChatsFragment
import com.sysabex.bip.ui.main.conversation.ServicesFragment

abstract class ConversationsAndSmsPagerAdapter(
        fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * The child manager of the hosting fragment, searched by findFragmentAt.
     */
    val fragmentManager: FragmentManager = fragment.childFragmentManager

    abstract fun isSmsEnabled(): Boolean
    abstract fun isServicesEnabled(): Boolean

    /**
     * Any type other than 0, 1 or 2, such as -1 for positions past 2, throws.
     */
    final override fun createFragment(position: Int): Fragment = when (getFragmentType(position)) {
        0 -> ChatsFragment()
        1 -> ServicesFragment()
        2 -> SmsConversationsFragment()
        else -> throw IllegalArgumentException()
    }

    final override fun getItemCount(): Int = 1 + (if (isServicesEnabled()) 1 else 0) + (if (isSmsEnabled()) 1 else 0)

    /**
     * With services off and SMS on there are 2 pages, and position 1 maps to type 2, the SMS list.
     */
    fun getFragmentType(position: Int) = when (position) {
        0 -> 0
        1 -> if (isServicesEnabled()) 1 else 2
        2 -> 2
        else -> -1
    }

    /**
     * Returns the Fragment instance at the requested position
     */
    fun findFragmentAt(position: Int): Fragment? = fragmentManager.findFragmentByTag("f" + getItemId(position))
}
