// Stand-in for the Obsalio analytics SDK's event base class (the SDK is not served by any registry).
// An event is a Gson-serialised set of fields filed under its event code.
package com.obsalio;

public abstract class ObsalioEvent {
    /** The code the analytics backend files this event's data under. */
    public abstract String eventCode();
}
