// Stand-in for the Linphone SDK's org.linphone.core.CallStats (see Core.java): a call's media statistics (only passed to the engine's listeners).
package org.linphone.core;

public class CallStats {
}
