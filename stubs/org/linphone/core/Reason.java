// Stand-in for the Linphone SDK's org.linphone.core.Reason (why a call is declined or ended); the reasons the app names.
package org.linphone.core;

public enum Reason {
    None, Busy, Declined, NotAnswered;

    /** The reason's code (its place in the list). */
    public int toInt() {
        return ordinal();
    }
}
