package com.sysabex.entities.channel.enums

import com.sysabex.entities.complaintmanager.ComplaintType

/** Why a channel is reported, under the older report list's name: the complaint types, each with its [complaintType]. */
enum class ChannelReportType(val complaintType: ComplaintType) {
    SPAM(ComplaintType.SPAM),
    INAPPROPRIATE_CONTENT(ComplaintType.INAPPROPRIATE_CONTENT),
    VIOLENCE(ComplaintType.VIOLENCE),
    ABUSE(ComplaintType.ABUSE),
    CANARD(ComplaintType.CANARD),
    COPYRIGHT(ComplaintType.COPYRIGHT),
    FRAUD(ComplaintType.FRAUD),
    OTHER(ComplaintType.OTHER),
}
