/*
 * Runs the holder's onRetry callback when one is set, and otherwise does nothing.
 */
package com.sysabex.bip.ui.chat.adapter

internal class BaseUnsupportedTypeDelegateBindView1(
    private val delegate: BaseUnsupportedTypeDelegate
) : () -> Unit {
    override fun invoke() = delegate.holder.onRetry?.invoke() ?: Unit
}
