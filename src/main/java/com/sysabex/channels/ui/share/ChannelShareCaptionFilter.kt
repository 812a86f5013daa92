package com.sysabex.channels.ui.share

import android.content.Context
import android.text.InputFilter
import com.sysabex.bip.R

/** The share caption's length limit (R.integer.channel_share_caption_max_length characters). */
class ChannelShareCaptionFilter(context: Context) :
    InputFilter.LengthFilter(context.resources.getInteger(R.integer.channel_share_caption_max_length))
