package com.sysabex.bip.data

/** Posted on RxBus when the video call screen goes. */
class VideoCallClosedEvent

/** The name is a bare phone number (no contact name is known for it). */
fun isPhoneNumber(name: String?): Boolean = PhoneNumberUtils.isPhoneTitle(name)
