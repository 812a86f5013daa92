package com.sysabex.bip.core.designsystem

import com.sysabex.bip.designsystem.R

/** The design system's drawables, by the names its components use. */
object DesignSystemDrawables {
    @JvmField val ic_rounded_search: Int = R.drawable.ic_rounded_search
    @JvmField val ic_call_history_audio: Int = R.drawable.ic_call_history_audio
}
