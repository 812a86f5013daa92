/*
 * Factory that builds a CornerTransformation for the owner's context with right-hand corners
 * rounded. Each call returns a new instance.
 */
package com.sysabex.bip.ui.chat.uimodules

import com.sysabex.biputil.imageops.CornerTransformation
import com.sysabex.biputil.imageops.RoundedCornersTransformation.CornerType

internal class RoundedTransformationInitializer(private val owner: MessagePreviewHelperImpl) : () -> CornerTransformation {
    override fun invoke(): CornerTransformation {
        return CornerTransformation(owner.context, CornerType.RIGHT)
    }
}
