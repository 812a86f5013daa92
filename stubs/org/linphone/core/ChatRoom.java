// Stand-in for the Linphone SDK's org.linphone.core.ChatRoom (see Core.java): a SIP chat with a peer.
package org.linphone.core;

public class ChatRoom {
    public enum State {
        None, Instantiated, CreationPending, Created, CreationFailed, TerminationPending, Terminated, TerminationFailed, Deleted
    }

    private final Address peerAddress;

    public ChatRoom(Address peerAddress) {
        this.peerAddress = peerAddress;
    }

    public Address getPeerAddress() {
        return peerAddress;
    }
}
