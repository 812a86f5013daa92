package unnamed;

import com.sysabex.entities.Caps.GalleryCap;

import common.CapsStore;

import java.util.List;

/** The user's caps as the oldest caps base page names them (CapsStore's). */
public final class GalleryCapHelper {
    /** Set once a made caps was stored and its image loaded. */
    public static boolean cacheValid;

    private GalleryCapHelper() {
    }

    public static void add(String id, String url, boolean popular, List<String> tags, boolean local, int width, int height) {
        CapsStore.addToMyCaps(id, url, popular, tags, local, width, height);
    }

    public static void remove(GalleryCap cap) {
        CapsStore.removeFromMyCaps(cap);
    }

    public static List<GalleryCap> getMyCaps() {
        return CapsStore.getMyCaps();
    }

    public static String makeId(String fileName) {
        return CapsStore.createCapId(fileName);
    }

    public static void save(GalleryCap cap) {
        CapsStore.saveCreatedCap(cap);
    }
}
