/*
 * Scrolls the search fragment's list back to its very first row.
 */
package com.sysabex.bip.ui.search

class ScrollToTopCallback(private val fragment: SearchFragment) : () -> Unit {
	override fun invoke() {
		fragment.binding.rvSearch.scrollToPositionWithOffset(
			0,
			0
		)
	}
}
