/*
 * A predicate that is true for input filters of exactly the same runtime class as the given
 * filter.
 */
package com.galrator.extensions

import android.text.InputFilter

internal class EditTextExtensionsKtAddFilter11(private val filter : android.text.InputFilter) : Function1<InputFilter, Boolean> {
    override fun invoke(p1: InputFilter) = p1.javaClass == filter.javaClass
}
