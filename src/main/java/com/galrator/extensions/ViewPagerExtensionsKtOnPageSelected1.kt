/*
 * Adapts a single Int callback to ViewPager's page-change listener. Only page selections are
 * forwarded, with the selected position; scroll events and scroll-state changes are ignored.
 */
package com.galrator.extensions

import androidx.viewpager.widget.ViewPager

class ViewPagerExtensionsKtOnPageSelected1(val listener: Function1<Int, Unit>) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) = listener.invoke(position)
}
