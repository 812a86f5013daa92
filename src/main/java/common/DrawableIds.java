package common;

/** The app's drawable ids (R.drawable) under the name the wallet bindings read them by. */
public final class DrawableIds extends com.sysabex.bip.R.drawable {
    private DrawableIds() {
    }
}
