package com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sysabex.bip.mediaedit.MediaEditPalette
import com.sysabex.bip.theme.compose.ColorsLocal

/** The media editor's palette under an obfuscated library name: fixed text colours over the theme's surface. */
@Composable
fun b(): MediaEditPalette = MediaEditPalette(
    listOf(Color.White, Color.Black, Color.Red, Color(0xFFFB8C00), Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta),
    ColorsLocal.current.surface,
)
