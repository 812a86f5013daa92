package common;

import o.PreferenceStore;

/** The services list's hero slider timing: seconds a hero page shows (setting "saac_hero_slide_seconds"). */
public final class ServerUri {
    public static long heroSlideSeconds = PreferenceStore.getLong("saac_hero_slide_seconds", 5L);

    private ServerUri() {
    }
}
