/*
 * Wraps a fragment in a no-argument function that always returns that same fragment.
 */
package com.sysabex.bip.voip.call

import androidx.fragment.app.Fragment

internal class ViewModelsOwnerFragment(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
