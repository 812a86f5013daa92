/*
 * Function object that passes a time value through TimeUtils.toServerTime.
 */
package com.sysabex.bip.stickercaps.di

import com.sysabex.biputil.TimeUtils

internal object ProvideServerTimeLambda : (Long) -> Long {
    override fun invoke(time: Long): Long {
        return TimeUtils.toServerTime(time)
    }
}
