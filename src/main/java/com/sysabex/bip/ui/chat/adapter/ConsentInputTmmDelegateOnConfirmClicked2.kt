/*
 * Fills the code field with the received consent code, then disposes the delegate's pending
 * subscription if one exists.
 */
package com.sysabex.bip.ui.chat.adapter

import android.widget.EditText
import com.sysabex.bip.ui.chat.ConsentCode
import com.sysabex.bip.ui.chat.adapter.template.delegate.ConsentInputTmmDelegate

internal class ConsentInputTmmDelegateOnConfirmClicked2(
    private val editTextCode: EditText,
    private val delegate: ConsentInputTmmDelegate
) : (ConsentCode) -> Unit {
    override fun invoke(consentCode: ConsentCode) {
        editTextCode.setText(consentCode.code)
        delegate.pendingDisposable?.run {
            dispose()
            // Clearing the reference means a later call finds null and skips disposal.
            delegate.pendingDisposable = null
        }
    }
}
