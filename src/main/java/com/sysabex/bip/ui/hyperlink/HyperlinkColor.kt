/*
 * Link color read from the theme once on first use, then never refreshed.
 */
package com.sysabex.bip.ui.hyperlink

import com.sysabex.bip.R
import com.sysabex.bip.theme.ThemeManager

internal val HyperlinkColor: Int by lazy { ThemeManager.getColor(R.attr.staticColorBlue) }
