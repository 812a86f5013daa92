/*
 * Ties each state of the channel name and channel info checks to the string resource that UI code
 * shows for it through resId.
 */
package com.sysabex.bip.ui.channel.helpers

import com.sysabex.bip.R

enum class ChannelStringType(val resId: Int) {
    CHECKING_CHANNEL_NAME(R.string.checking_channel_name),
    CHANNEL_NAME_IS_SUITABLE(R.string.channel_name_is_suitable),
    /**
     * The not-suitable state shows the name-occupied text.
     */
    CHANNEL_NAME_IS_NOT_SUITABLE(R.string.channel_name_occupied),
    CHANNEL_NAME_LENGTH_ERROR(R.string.channel_name_result_at_lease_five_character),
    TYPE_CHANNEL_NAME(R.string.type_channel_name),
    CHECKING_CHANNEL_INFO(R.string.checking_the_channel_info),
    CHANNEL_INFO_IS_APPROPRIATE(R.string.channel_info_is_appropriate),
    CHANNEL_INFO_IS_INAPPROPRIATE(R.string.channel_info_is_inappropriate)
}
