package unnamed;

import common.CapsStore;

/** The user's caps as the older caps list asks for them (CapsStore's). */
public final class MyCapsStore {
    private MyCapsStore() {
    }

    public static boolean isInMyCaps(String capId) {
        return CapsStore.isInMyCaps(capId);
    }
}
