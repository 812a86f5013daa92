/*
 * No-argument callback that, when invoked, sets the delegate's binding to null.
 */
package com.sysabex.biputil.viewbinding

internal class GetValueBindingAction(
    private val delegate: ViewBindingPropertyDelegate,
) : () -> Unit {

    override fun invoke() {
        delegate.binding = null
    }
}
