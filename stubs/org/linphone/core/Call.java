// Stand-in for the Linphone SDK's org.linphone.core.Call (a VoIP call and its state; see Core.java).
package org.linphone.core;

public class Call {
    public enum State { Idle, IncomingReceived, OutgoingInit, Connected, StreamsRunning, End, Released }

    private State state = State.Idle;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
