// Stand-in for the Linphone SDK's org.linphone.core.MediaDirection (which way a call's stream flows; see Core.java).
package org.linphone.core;

public enum MediaDirection {
    Invalid, Inactive, SendOnly, RecvOnly, SendRecv
}
