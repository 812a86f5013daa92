package com.sysabex.bip.theme.selectors

import android.content.Context
import com.sysabex.bip.theme.Theme

/** BackgroundSelector under the name the call rows build their selection and button backgrounds with. */
class ThemeSelectorBuilder(context: Context?, theme: Theme?) : BackgroundSelector(context, theme)
