package com.sysabex.data.domainmanager

/** The servers the app asks by kind; [DomainManager.getBaseUrl] finds each one's address. */
enum class DomainType { STICKER }
