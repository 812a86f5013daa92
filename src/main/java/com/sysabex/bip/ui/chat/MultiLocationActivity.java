package com.sysabex.bip.ui.chat;

import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * The multi-location screen, as the map views and the touch wrapper name it: how the map fits the saved
 * locations, and the user's touch on the map.
 */
public class MultiLocationActivity extends BaseFragmentActivity {
    /** How the camera goes to the saved locations: animated, at once, or not at all. */
    public enum FIT_SAVED_LOCATIONS_MODE { ANIMATE, MOVE, NONE }

    /** True once the user touched the map: the screen no longer fits the camera to the saved locations. */
    public boolean userMovedMap = false;

    public void onTouchDown() {
        userMovedMap = true;
    }
}
