package common;

/** Told when the device id lookup is over. */
public abstract class IdLookupCallback {
    public abstract void onLookupFinished();
}
