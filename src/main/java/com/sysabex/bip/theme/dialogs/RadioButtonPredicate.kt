/*
 * Predicate that is true only for RadioButton instances, including subclasses, and false for null.
 */
package com.sysabex.bip.theme.dialogs

import android.widget.RadioButton

object RadioButtonPredicate : (Any?) -> Boolean {
    override fun invoke(v: Any?): Boolean = v is RadioButton
}
