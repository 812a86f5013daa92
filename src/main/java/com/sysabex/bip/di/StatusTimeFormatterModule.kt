/*
 * Supplies Context-built text and status-time formatters through Dagger, plus a static helper that
 * hands last-seen formatting to TimeUtils.lastSeen.
 */
package com.sysabex.bip.di

import android.content.Context
import common.TextFormatter
import core.StatusTimeProvider
import core.StatusTimeProviders
import com.sysabex.biputil.TimeUtils
import dagger.Module
import dagger.Provides

@Module
class StatusTimeFormatterModule {
    @Provides
    fun provideTimeFormatter(context: Context): TextFormatter {
        return TextFormatter(context)
    }

    @Provides
    fun provideStatusTimeProvider(context: Context): StatusTimeProvider {
        return StatusTimeProviders.Default(context)
    }

    companion object {
        @JvmStatic
        fun formatLastSeen(context: Context, timestamp: Long): String
        {
            return TimeUtils.lastSeen(timestamp, context)
        }
    }
}
