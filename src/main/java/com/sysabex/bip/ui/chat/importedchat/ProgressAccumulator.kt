/*
 * Builds a fold step that sums portions as percentages; 50 of 200 adds 25.
 */
package com.sysabex.bip.ui.chat.importedchat

val BoolProgress = { totalSize: Long ->
	object : (Float, Long) -> Float {
		override fun invoke(acc: Float, nextPotion: Long): Float = acc + 100f * nextPotion / totalSize
	}
}
