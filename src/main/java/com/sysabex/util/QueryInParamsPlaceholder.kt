package com.sysabex.util

/**
 * Maps every element to a single "?" placeholder, ignoring its value.
 */
private object QueryInParamsPlaceholder : (Any?) -> CharSequence {
    override fun invoke(element: Any?): CharSequence =
        "?"
}
