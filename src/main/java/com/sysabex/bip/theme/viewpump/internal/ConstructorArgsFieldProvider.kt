/*
 * Looks up LayoutInflater's declared mConstructorArgs field and enables reflective access to it,
 * repeating both on every call.
 */
package com.sysabex.bip.theme.viewpump.internal

import android.view.LayoutInflater
import java.lang.reflect.Field

internal object ConstructorArgsFieldProvider : () -> Field {
    // Hidden LayoutInflater field, made accessible for reflection
    override fun invoke(): Field =
        LayoutInflater::class.java.getDeclaredField("mConstructorArgs")
            .also {
                requireNotNull(it) { "No constructor arguments field found in LayoutInflater!" }
                // Accessibility is set on this returned Field object, so code must use this object
                // to read the field.
                it.isAccessible = true
            }

}
