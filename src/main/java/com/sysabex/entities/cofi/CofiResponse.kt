package com.sysabex.entities.cofi

/** The content-filter server's verdict on a picture: one result per checked frame. */
class CofiResponse {
    var results: List<Result> = emptyList()

    class Result {
        /** True when the frame may be shown. */
        var suggestedAction: Boolean = false
    }
}
