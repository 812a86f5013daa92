// Stand-in for the Linphone SDK's org.linphone.core.AVPFMode (see Core.java): whether a SIP account uses RTCP feedback (AVPF).
package org.linphone.core;

public enum AVPFMode {
    Default, Disabled, Enabled
}
