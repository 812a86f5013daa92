package com.sysabex.bip.theme.dialogs

import android.content.Context
import android.widget.TimePicker
import com.sysabex.bip.theme.Theme

/** The themed screens' time picker: the app's BipTimePickerDialog, for the current theme and a Kotlin listener. */
fun ThemedTimePickerDialog(
    context: Context,
    theme: Theme,
    listener: (TimePicker, Int, Int) -> Unit,
    hour: Int,
    minute: Int,
): BipTimePickerDialog =
    BipTimePickerDialog(context, theme as o.BipTheme, { picker, h, m -> listener(picker, h, m) }, hour, minute)
