package com.sysabex.data.domainmanager

/**
 * The app's servers by role. API and FILE: domains kept in the preference "domain_<name>" (lower case); STICKER: a
 * server [DomainManager.getBaseUrl] finds by its `<kind>_base_url` setting.
 */
enum class DomainType {
    API,
    FILE,
    STICKER,
}
