package o;

import android.os.Binder;

/** What a screen bound to the follow-me location service gets: a plain binder (the service is reached by its intents). */
public final class LocationBinder extends Binder {
}
