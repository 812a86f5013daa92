package com.sysabex.bip.ui.settings.recommend

/** An invitation ready to share (ShortLinkViewModel): how it goes out, its text and subject, and its short link. */
class RecommendViewState {
    var shareType: RecommendShareType? = null
    var shareText: String? = null
    var shortUrl: String? = null
    var subject: String? = null
}
