@file:JvmName("ChannelErrorMessages")
package org.apache.commons.compress.archivers.sevenz

import android.content.Context
import com.sysabex.bip.ui.channel.helpers.ChannelAddressHelper

/** The text shown for a failed channel request, under its obfuscated name: the channel helper's. */
fun getErrorMessage(context: Context, throwable: Throwable): String = ChannelAddressHelper.getErrorMessage(context, throwable)
