/*
 * Builds a fragment factory that picks the status screen by comparing the bundle's owner JID with
 * the current user's.
 */
package com.sysabex.bip.stories.browse

import androidx.fragment.app.Fragment
import com.sysabex.bip.stories.browse.my.MyStatusBrowseFragment
import com.sysabex.bip.stories.browse.their.TheirStatusBrowseFragment
import javax.inject.Named
import common.StatusFragmentFactory

class StatusBrowseFragmentModule {

    fun createFragmentFactory(
            @Named("MY_JID_PROVIDER") getMyJid: () -> String?
    ): StatusFragmentFactory {
        // If they are equal, including when both are null, MyStatusBrowseFragment is used, and
        // otherwise TheirStatusBrowseFragment. The same bundle becomes the fragment's arguments.
        return StatusFragmentFactory { bundle ->
            val f = if (bundle.get("ext_owner_jid") == getMyJid())
                MyStatusBrowseFragment() else TheirStatusBrowseFragment()
            f.arguments = bundle
            f as Fragment
        }
    }
}
