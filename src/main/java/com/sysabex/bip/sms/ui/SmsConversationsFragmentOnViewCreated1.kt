/*
 * Redraws every row of the conversations adapter on each event, ignoring the Boolean value.
 */
package com.sysabex.bip.sms.ui

class SmsConversationsFragmentOnViewCreated1(private val fragment: SmsConversationsFragment) : (Boolean)-> Unit {
    override fun invoke(result: Boolean) {
        fragment.getConversationsAdapter().notifyDataSetChanged()
    }
}
