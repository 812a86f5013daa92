/*
 * Supplies a fresh BlurTransform on each call, so callers never share one instance.
 */
package com.sysabex.bip.ui.chat.adapter

import com.sysabex.biputil.imageops.BlurTransform

internal object BasePhotoDelegateImageTransformationBlur2 : () -> BlurTransform {
    override fun invoke(): BlurTransform {
        return BlurTransform()
    }
}
