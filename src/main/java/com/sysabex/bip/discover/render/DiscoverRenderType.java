package com.sysabex.bip.discover.render;

/** Where a discover render's data came from. */
public enum DiscoverRenderType {
    /** The services, sections and banners kept in the discover database. */
    ListAllServicesFromDB
}
