/*
 * Sends a device profile analytics event once, during AndroidX Startup. create calls
 * sendDeviceEvent, which checks a stored flag. If the flag is unset, it reads memory, CPU count,
 * screen size and API level, logs them, tracks them as DEVICE_EVENT and then sets the flag so
 * later launches skip the work. dependencies makes the preference, logger and app component
 * initializers run first, because sendDeviceEvent uses PreferenceHelper, AppLogger and
 * appComponent.
 */
package com.sysabex.bip.startup.components.di

import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

import androidx.compose.runtime.internal.StabilityInferred
import androidx.startup.Initializer

import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.startup.components.LoggerInitializer
import com.sysabex.bip.startup.components.SharedPreferencesInitializer
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.utils.CallStateManager
import com.sysabex.biputil.CompressorFeatureFlags
import com.sysabex.biputil.FileSizeFormatter
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.net.pinning.appComponent

import dagger.internal.DoubleCheck

@StabilityInferred(parameters = 1)
class DeviceAnalyticsInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        sendDeviceEvent(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            SharedPreferencesInitializer::class.java,
            LoggerInitializer::class.java,
            AppComponentInitializer::class.java
        )
    }

    fun sendDeviceEvent(context: Context) {
        // Resolves CallStateManager through the app component's provider; the with block uses it
        // only for its appContext.
        with(DoubleCheck.lazy((context.appComponent() as AppComponent4).callStateManagerProvider).get() as CallStateManager) {
            // The flag stays false until the last step of this block, so the event is sent at most
            // once while the stored preference survives.
            if (!PreferenceHelper.getBoolean(false, "SENT_DEVICE_EVENT")) {
                val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val memory =
                    ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
                val screenSize =
                    Point().also { windowManager.defaultDisplay.getRealSize(it) }

                val isLowRamDevice = activityManager.isLowRamDevice
                val memoryClass = activityManager.memoryClass
                val countProcessors = Runtime.getRuntime().availableProcessors()
                // Any one condition is enough. For example, 8 cores with memoryClass 96 counts as
                // low end because 96 < 128, while 8 cores with memoryClass 256 on a device that is
                // not low-RAM does not.
                val isLowEndDevice =
                    isLowRamDevice || memoryClass < 128 || countProcessors < 4

                val data = listOf(
                    "MODEL" to CompressorFeatureFlags.deviceModel(),
                    "API" to Build.VERSION.SDK_INT,
                    "CPU" to countProcessors,
                    "MEM_CLASS" to memoryClass,
                    "RAM" to FileSizeFormatter.format(memory.totalMem),
                    "SCREEN" to "${screenSize.x}x${screenSize.y}",
                    "LOW_RAM" to isLowRamDevice,
                    "LOW_END" to isLowEndDevice,
                )

                AppLogger.info("DeviceAnalyticsTracker", "track device metrics: $data")
                AnalyticsTracker.track(appContext, "DEVICE_EVENT", *data.toTypedArray())
                // This is written only after tracking. If anything above throws, the flag stays
                // unset and the event is tried again on the next launch.
                PreferenceHelper.putBoolean("SENT_DEVICE_EVENT", true)
            }
        }
    }
}
