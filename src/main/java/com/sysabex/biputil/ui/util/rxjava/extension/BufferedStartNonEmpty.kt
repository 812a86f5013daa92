/*
 * Filter predicate for BufferedStartLambda that drops empty buffered lists.
 */
package com.sysabex.biputil.ui.util.rxjava.extension

/** Boş buffer filtrele. */
internal object BufferedStartNonEmpty : (List<Any>) -> Boolean {
    override fun invoke(it: List<Any>): Boolean {
        return it.isNotEmpty()
    }
}
