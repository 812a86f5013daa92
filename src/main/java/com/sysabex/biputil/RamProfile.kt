/*
 * Computes a memory multiplier once per process from the device's low-RAM flag, its total RAM and
 * the app's max heap, and caches the chosen bucket for later calls.
 */
package com.sysabex.biputil

import android.app.ActivityManager
import android.content.Context
import com.sysabex.bip.AppContextHolder
import common.Logger

object RamProfile {
	private var cachedBucket: Bucket? = null

	// Picks a memory bucket once from total device RAM and the app's max heap size.
	@JvmStatic
	fun getMemoryMultiplier(): Float {
		if (cachedBucket == null) {
			val activityManager: ActivityManager = AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
			val memoryInfo = ActivityManager.MemoryInfo()
			activityManager.getMemoryInfo(memoryInfo)

			val totalRam = memoryInfo.totalMem
			val maxHeapSize = Runtime.getRuntime().maxMemory()

			// The first matching branch wins: 1.5 GiB total gives LOWERED (0.71), 3 GiB total with
			// a 192 MiB heap also gives LOWERED, and 3 GiB with a 512 MiB heap gives NORMAL.
			val bucket = when {
				DeviceUtils.isLowRamDevice() -> Bucket.LOWEST
				totalRam < 1024 * 1024 * 1024L -> Bucket.LOWEST
				// The trailing L makes the last multiply Long, so 2 GiB does not overflow Int.
				totalRam < 2 * 1024 * 1024 * 1024L -> Bucket.LOWERED
				maxHeapSize < 256 * 1024 * 1024L -> Bucket.LOWERED
				else -> Bucket.NORMAL
			}

			Logger.log(
				"RamProfile",
				"init() totalRam = ${totalRam / (1024 * 1024)}, maxHeapSize = ${maxHeapSize / (1024 * 1024)}, bucket = ${bucket}",
			)
			cachedBucket = bucket
		}
		return cachedBucket!!.multiplier
	}

	enum class Bucket(val multiplier: Float) {
		NORMAL(1.0f), LOWERED(0.71f), LOWEST(0.5f)
	}
}
