package com.sysabex.bip.voip.impl

import com.sysabex.bip.R

/** The call screens' animations. */
object VoipAnimRes {
    @JvmField val fade_in = R.anim.fade_in
    @JvmField val fade_out = R.anim.fade_out
    @JvmField val half_fade_in = R.anim.half_fade_in
    @JvmField val half_fade_out = R.anim.half_fade_out
    @JvmField val voip_slide_in_bottom_to_top = R.anim.voip_slide_in_bottom_to_top
    @JvmField val voip_slide_out_top_to_bottom = R.anim.voip_slide_out_top_to_bottom
    @JvmField val voip_slide_in_top_to_bottom = R.anim.voip_slide_in_top_to_bottom
    @JvmField val voip_slide_out_bottom_to_top = R.anim.voip_slide_out_bottom_to_top
}

object VoipDrawableRes {
    @JvmField val bg_call_buttons = R.drawable.bg_call_buttons
}

/** Theme colour attributes of the call screens. */
object VoipColors {
    @JvmField val staticColorWhite = R.attr.staticColorWhite
    @JvmField val staticColorRed = R.attr.staticColorRed
}

object VoipIdRes {
    @JvmField val iv_icon = R.id.iv_icon
    @JvmField val rl_button = R.id.rl_button
}

object VoipLayoutRes {
    @JvmField val list_item_call_control = R.layout.list_item_call_control
}
