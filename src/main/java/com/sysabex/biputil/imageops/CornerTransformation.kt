package com.sysabex.biputil.imageops

import android.content.Context

/**
 * The rounded-corner transformation under the name the previews and adapters use. Without a radius
 * (the context form) the corners are rounded by DEFAULT_RADIUS_DP.
 */
class CornerTransformation(radius: Float, cornerType: CornerType) :
    RoundedCornersTransformation(radius, cornerType) {

    constructor(radius: Int, cornerType: CornerType) : this(radius.toFloat(), cornerType)

    constructor(context: Context, cornerType: CornerType) :
        this(DEFAULT_RADIUS_DP * context.resources.displayMetrics.density, cornerType)

    private companion object {
        const val DEFAULT_RADIUS_DP = 8f
    }
}
