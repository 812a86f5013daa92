/*
 * Adapts a per-element key function into an index-based lambda for lazy list items().
 */
package com.sysabex.bip.test.messages.presentation

@Suppress("FunctionName")
internal inline fun <T : Any> List<T>.ItemKeyLambda(
    crossinline key: (T) -> Any,
) = object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(get(index))
    }
}
