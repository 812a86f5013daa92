// Stand-in for the Linphone SDK's org.linphone.core.CallLog (see Core.java): a call's log entry (only passed to the engine's listeners).
package org.linphone.core;

public class CallLog {
}
