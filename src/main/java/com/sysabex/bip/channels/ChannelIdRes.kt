package com.sysabex.bip.channels

import com.sysabex.bip.R

/** The view ids the channel lists' generated bindings look up (the app's R ids under the names the bindings use). */
object ChannelIdRes {
    @JvmField val btn_toolbar_back = R.id.btn_toolbar_back
    @JvmField val rv_all_channels = R.id.rv_all_channels
    @JvmField val search_container = R.id.search_container
    @JvmField val search_icon = R.id.search_icon
    @JvmField val search_text = R.id.search_text
    @JvmField val tv_toolbar_subtitle = R.id.tv_toolbar_subtitle
    @JvmField val tv_toolbar_title = R.id.tv_toolbar_title
    @JvmField val btn_action = R.id.btn_action
    @JvmField val iv_item_all_channels = R.id.iv_item_all_channels
    @JvmField val tv_info_all_channels = R.id.tv_info_all_channels
    @JvmField val tv_subtitle_all_channels = R.id.tv_subtitle_all_channels
    @JvmField val tv_title_all_channels = R.id.tv_title_all_channels
}

/** The layouts the channel lists' generated bindings inflate. */
object ChannelLayoutIds {
    @JvmField val item_all_channels = R.layout.item_all_channels
}
