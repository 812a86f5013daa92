/*
 * Formats a LinkAddress as text through toString, giving address plus prefix length.
 */
package com.sysabex.bip.net.impl

import android.net.LinkAddress

private object LocalIpAddressFormatter : (LinkAddress) -> CharSequence {
    override fun invoke(address: LinkAddress): CharSequence = address.toString()
}
