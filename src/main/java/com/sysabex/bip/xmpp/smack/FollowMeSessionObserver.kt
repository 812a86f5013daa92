package com.sysabex.bip.xmpp.smack

/** Watches the follow-me sessions through their manager (SessionStateMapper reads a jid's session state from it). */
class FollowMeSessionObserver(val sessionManager: FollowMeManager)
