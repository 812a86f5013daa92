/*
 * Wraps a fragment as a producer that returns that same instance on every call.
 */
package com.sysabex.bip.group.poll.ui.view

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
