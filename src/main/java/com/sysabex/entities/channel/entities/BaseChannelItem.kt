package com.sysabex.entities.channel.entities

import android.os.Parcelable

/** A channel shown in the channel lists. */
interface BaseChannelItem : Parcelable
