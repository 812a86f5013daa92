/*
 * Exposes server time conversion as a (Long) -> Long? function value.
 */
package com.sysabex.bip.di

import com.sysabex.biputil.TimeUtils

object ServerTimeFunction : (Long) -> Long? {
    override fun invoke(timeMs: Long): Long? {
        return TimeUtils.toServerTime(timeMs)
    }
}
