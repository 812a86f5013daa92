package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Linphone SDK's Core (org.linphone:linphone-sdk, not served by Maven Central): the calls a core
 * holds. No SIP stack runs here; a core starts with no calls, and calls put on it are what it reports.
 */
public class Core {
    private final List<Call> calls = new ArrayList<>();

    /** The call the user is in (the newest), or null. */
    public Call getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public void addCall(Call call) {
        calls.add(call);
    }
}
