/*
 * Adapts a per-element content-type function into the index-based lambda that lazy list items()
 * expects.
 */
package com.sysabex.bip.test.messages.presentation

@Suppress("FunctionName")
internal inline fun <T : Any> List<T>.ItemContentTypeLambda(
    crossinline contentType: (T) -> Any?,
) = object : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(get(index))
    }
}
