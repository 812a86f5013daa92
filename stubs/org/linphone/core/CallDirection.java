// Stand-in for the Linphone SDK's org.linphone.core.CallDirection: who placed a call.
package org.linphone.core;

public enum CallDirection {
    Outgoing, Incoming
}
