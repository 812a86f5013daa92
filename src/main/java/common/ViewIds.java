package common;

/** The app's view ids (R.id) under the name the wallet SDK's generated bindings read them by. */
public final class ViewIds extends com.sysabex.bip.R.id {
    private ViewIds() {
    }
}
