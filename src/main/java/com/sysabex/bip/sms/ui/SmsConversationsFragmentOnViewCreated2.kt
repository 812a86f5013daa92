/*
 * Reruns the fragment's conversation query on each event, ignoring the Boolean value.
 */
package com.sysabex.bip.sms.ui

class SmsConversationsFragmentOnViewCreated2(private val fragment: SmsConversationsFragment) : (Boolean)-> Unit {
    override fun invoke(result: Boolean) {
        fragment.loader.reload()
    }
}
