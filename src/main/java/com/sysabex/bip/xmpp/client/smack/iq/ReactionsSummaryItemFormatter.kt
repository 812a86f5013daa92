/*
 * Wraps one reaction string in e tags, so "x" becomes "<e>x</e>".
 */
package com.sysabex.bip.xmpp.client.smack.iq

private object ReactionsSummaryItemFormatter : (String) -> CharSequence {
    override fun invoke(item: String): CharSequence = "<e>$item</e>"
}
