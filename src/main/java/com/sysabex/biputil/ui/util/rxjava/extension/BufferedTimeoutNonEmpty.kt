/*
 * Filter predicate for BufferedTimeoutLambda that drops empty buffered lists.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

/** Boş buffer filtrele. */
internal object BufferedTimeoutNonEmpty : (List<Any>) -> Boolean {
    override fun invoke(it: List<Any>): Boolean {
        return it.isNotEmpty()
    }
}
