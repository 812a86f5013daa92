package com.sysabex.data.domainmanager

/** The app's server domains by role; each is kept in the preference "domain_<name>" (lower case). */
enum class DomainType {
    API,
    FILE,
}
