package com.sysabex.bip.theme.dialogs.alert

/** One action of an alert's list: its text, its icon, and whether it destroys something (e.g. removes). */
data class BipAlertItemProperties(val text: String, val iconRes: Int, val isDestructive: Boolean)
