// Stand-in for the Linphone SDK's org.linphone.core.Transports (see Core.java): the engine's SIP ports per transport
// (0: off, -1: any free port, as the SDK takes them).
package org.linphone.core;

public class Transports {
    private int udpPort;
    private int tcpPort;
    private int tlsPort;

    public void setUdpPort(int port) {
        udpPort = port;
    }

    public void setTcpPort(int port) {
        tcpPort = port;
    }

    public void setTlsPort(int port) {
        tlsPort = port;
    }
}
