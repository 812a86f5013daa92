package common;

/** The app's view ids (R.id) under the name the wallet SDK's generated bindings read them by. */
public final class ViewIds extends com.sysabex.bip.R.id {
    /** The entry password binding's info row (its name has a Turkish dotted I, which no resource name can hold). */
    public static final int llİnfo = com.sysabex.bip.R.id.llInfo;

    private ViewIds() {
    }
}
