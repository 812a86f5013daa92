package com.sysabex.bip.ui.chat.uieffects

/** Which of the chat toolbar's tooltips a dismiss closes. */
enum class ToolbarTooltipDismissScope { ALL, CALL }
