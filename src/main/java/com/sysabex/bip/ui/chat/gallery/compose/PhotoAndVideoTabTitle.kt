/*
 * Draws a tab's title text. It uses the primary color from c.b() when the tab is selected and the
 * secondary color otherwise, on top of the body style from c.c().
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.c

internal class PhotoAndVideoTabTitle(
    private val title: String,
    private val selected: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val color = if (selected) c.b().primary else c.b().secondary
        Text(
            text = title,
            style = c.c().body.copy(color = color),
        )
    }
}
