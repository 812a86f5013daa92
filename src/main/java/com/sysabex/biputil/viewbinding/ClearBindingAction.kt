/*
 * No-argument callback that clears the delegate's stored binding when invoked.
 */
package com.sysabex.biputil.viewbinding

internal class ClearBindingAction(
    private val delegate: ViewBindingPropertyDelegate,
) : () -> Unit {

    override fun invoke() {
        delegate.binding = null
    }
}
