package com.sysabex.bip.discover.module;

/** The discover module as the app's screens ask for it from the module registry. */
public interface DiscoverModuleApi {
}
