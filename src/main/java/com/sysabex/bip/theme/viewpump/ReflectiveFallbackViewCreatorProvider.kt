/*
 * Function object that returns a fresh ReflectiveFallbackViewCreator on each call, so no two calls
 * share an instance.
 */
package com.sysabex.bip.theme.viewpump

import com.sysabex.bip.theme.viewpump.internal.ReflectiveFallbackViewCreator

internal object ReflectiveFallbackViewCreatorProvider : () -> ReflectiveFallbackViewCreator {
    override fun invoke(): ReflectiveFallbackViewCreator = ReflectiveFallbackViewCreator()
}
