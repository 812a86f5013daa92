package com.sysabex.bip.xmpp

import com.sysabex.data.domainmanager.DomainManager

/**
 * Lazy: the domain is read once on first access, so later domain changes are not reflected.
 */
val STORY_SEND_TO: String by lazy { "story.${DomainManager.getDomain()}" }
