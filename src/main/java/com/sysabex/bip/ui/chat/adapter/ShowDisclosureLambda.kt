/*
 * Opens the delegate's disclosure URL through a view intent started from the given context.
 */
package com.sysabex.bip.ui.chat.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sysabex.biputil.ViewUtils

private class ShowDisclosureLambda(private val context: Context, private val delegate: MessageStateInfoDelegate) : () -> Unit {

    override fun invoke() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(delegate.disclosureUrl)
        ViewUtils.startIntent(context, intent, true)
    }
}
