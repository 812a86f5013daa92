package com.sysabex.bip.ui.channel.featurechannels

import com.sysabex.bip.ui.base.BaseFragmentActivity

/** The channels' container screen. Only its type is used in the build (the shared-media panel's styling). */
abstract class ChannelContainerActivity : BaseFragmentActivity()
