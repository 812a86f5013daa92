// Stand-in for the Linphone SDK's org.linphone.core.TransportType (see Core.java): the SIP transport of an address.
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls, Dtls
}
