package com.sysabex.bip.xmpp.client.smack.iq

/** The server's answer with the user's last-seen privacy setting (its observers read no field of it). */
class LastSeenPrivacySettingsIq

/** The server's answer with the user's profile-photo privacy setting (its observers read no field of it). */
class PrivacySettings
