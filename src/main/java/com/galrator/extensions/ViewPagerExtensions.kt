package com.galrator.extensions

import androidx.viewpager.widget.ViewPager

/** Calls [listener] with the position of each page selected. */
fun ViewPager.onPageSelected(listener: (Int) -> Unit) {
    addOnPageChangeListener(ViewPagerExtensionsKtOnPageSelected1(listener))
}
