/*
 * Request model made of a channel header and a report body holding a complaint type, a url and the
 * report text.
 */
package com.sysabex.entities.channel.request

import com.sysabex.entities.complaintmanager.ComplaintType

class ReportChannelRequestModel {

    var header: ChannelHeaderModel = ChannelHeaderModel()
    var body: ReportChannel = ReportChannel()

    /**
     * This is a nested class, not an inner one, so a ReportChannel can be created without an outer
     * request.
     */
    class ReportChannel {
        var type: ComplaintType? = null
        var url: String = ""
        var report: String = ""
    }
}
