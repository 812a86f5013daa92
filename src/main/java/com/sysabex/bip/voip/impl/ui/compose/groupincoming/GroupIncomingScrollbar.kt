package com.sysabex.bip.voip.impl.ui.compose.groupincoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The group call's participant list scrollbar: a thin track with its thumb ([scrollbarHeight] high, [scrollbarYOffset] down, in dp). */
@Composable
internal fun Scrollbar(modifierBar: Modifier, modifierThumb: Modifier, scrollbarHeight: Float, scrollbarYOffset: Float) {
    Box(modifierBar.fillMaxHeight().width(4.dp).background(Color(0x33FFFFFF), RoundedCornerShape(2.dp))) {
        ScrollbarThumb(modifierThumb, scrollbarHeight, scrollbarYOffset)
    }
}

/** The scrollbar's thumb: where the visible part of the list lies. */
@Composable
internal fun ScrollbarThumb(modifier: Modifier, scrollbarHeight: Float, scrollbarYOffset: Float) {
    Box(
        modifier.offset(y = scrollbarYOffset.dp).height(scrollbarHeight.dp).fillMaxWidth()
            .background(Color(0xCCFFFFFF), RoundedCornerShape(2.dp)),
    )
}
