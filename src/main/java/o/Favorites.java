package o;

import common.CapsStore;

/** The caps the user keeps ("my caps"), as the caps list asks whether a cap is among them (it shows "new" if not). */
public final class Favorites {
    private Favorites() {
    }

    public static boolean contains(String capId) {
        return CapsStore.isInMyCaps(capId);
    }
}
