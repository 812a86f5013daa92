package com.sysabex.channels.analytics

/** The channel pages' analytics. */
interface ChannelAnalytics

/** Sends the channel pages' events through the app's [tracker] (a com.sysabex.bip.utils.AnalyticsTracker). */
class ChannelAnalyticsImpl(val tracker: Any) : ChannelAnalytics
