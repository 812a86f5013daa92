package com.sysabex.bip.ui.chat.importedchat

/**
 * Success handler that ignores its Unit result.
 */
internal val EmptyUnitHandler =
	object : (Unit) -> Unit {
		// Left empty, because the Unit result carries nothing to act on.
		override fun invoke(unit: Unit) {}
	}
