package unnamed;

import common.CapsStore;

/** The user's caps as the older caps list asks for them (CapsStore's). */
public final class MyCapsStore {
    private MyCapsStore() {
    }

    /** Set when a made caps was stored and its image loaded. */
    public static boolean hasChanges;

    public static void addCap(String id, String url, boolean popular, java.util.List<String> tags, boolean local, int width,
            int height) {
        CapsStore.addToMyCaps(id, url, popular, tags, local, width, height);
    }

    public static void addCap(com.sysabex.entities.Caps.GalleryCap cap) {
        CapsStore.saveCreatedCap(cap);
    }

    public static void removeCap(android.content.Context context, com.sysabex.entities.Caps.GalleryCap cap) {
        CapsStore.removeFromMyCaps(cap);
    }

    public static java.util.List<com.sysabex.entities.Caps.GalleryCap> getMyCaps() {
        return CapsStore.getMyCaps();
    }

    public static String createLocalId(String fileName) {
        return CapsStore.createCapId(fileName);
    }

    public static boolean isInMyCaps(String capId) {
        return CapsStore.isInMyCaps(capId);
    }
}
