/*
 * Exposes TimeUtils.toLocalTime as a private Long-to-nullable-Long function object.
 */
package com.sysabex.bip.location.di

import com.sysabex.biputil.TimeUtils

private object ServerTimeProvider : Function1<Long, Long?> {
    override fun invoke(p1: Long): Long? = TimeUtils.toLocalTime(p1)
}
