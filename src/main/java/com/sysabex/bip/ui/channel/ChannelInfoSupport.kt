package com.sysabex.bip.ui.channel

import androidx.activity.result.ActivityResultLauncher
import com.sysabex.entities.channel.response.BipChannelInfoResponseModel

/** The app's settings store, as the channel info screen reads the registered number from it. */
typealias PreferenceStore = o.PreferenceStore

/** Opens the channel type screen on [info]'s type and address. */
fun ActivityResultLauncher<common.ChannelTypeInput>.launch(info: BipChannelInfoResponseModel) =
    launch(common.ChannelTypeInput(info.public, info.url))

/** Opens the channel info editor on [info]'s description. */
@JvmName("launchInfoEdit")
fun ActivityResultLauncher<common.ChannelInfoEditInput>.launch(info: BipChannelInfoResponseModel) =
    launch(common.ChannelInfoEditInput(info.description))
