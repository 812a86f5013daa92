package com.sysabex.bip.discover.module;

import o.PreferenceStore;

/** The discover module: its settings, read once as the application registers it. */
public class DiscoverModule implements DiscoverModuleApi {
    /** Seconds a hero banner stays before the hero row moves on (setting {@code discover_hero_slide_seconds}). */
    public final long autoScrollDelaySeconds = PreferenceStore.getLong("discover_hero_slide_seconds", 5L);
}
