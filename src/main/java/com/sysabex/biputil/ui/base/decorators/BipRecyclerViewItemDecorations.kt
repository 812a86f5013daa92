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

/**
 * The same by the names the older sheets give: [divider] colour, [dividerThickness] px, [startMargin]/[endMargin] px
 * insets, and whether the last row gets one ([marginEndInLastItem]).
 */
fun BipRecyclerViewItemDecoration(
    context: android.content.Context,
    orientation: Int,
    divider: Int,
    dividerThickness: Int,
    startMargin: Int = 0,
    endMargin: Int = 0,
    marginEndInLastItem: Boolean = false,
): BipRecyclerViewItemDecoration =
    BipRecyclerViewItemDecoration(context, orientation, dividerThickness, divider, startMargin, endMargin, marginEndInLastItem, null)
