@file:JvmName("BipRecyclerViewItemDecorations")

package com.sysabex.biputil.ui.base.decorators

/**
 * The divider decoration by the names Kotlin callers give its settings: [dividerSize] px thick in [dividerColor],
 * kept [leadingSpace]/[trailingSpace] px from the row's start and end, and whether the last row gets one too.
 */
fun BipRecyclerViewItemDecoration(
    orientation: Int,
    dividerSize: Int,
    dividerColor: Int,
    leadingSpace: Int = 0,
    trailingSpace: Int = 0,
    lastItemTrailingDrawable: Boolean = false,
): BipRecyclerViewItemDecoration =
    BipRecyclerViewItemDecoration(orientation, dividerSize, dividerColor, leadingSpace, trailingSpace, lastItemTrailingDrawable, null)
