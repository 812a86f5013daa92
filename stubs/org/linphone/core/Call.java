package org.linphone.core;

/** Stand-in for the Linphone SDK's Call (not served by Maven Central): a call and its state. */
public class Call {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Paused, End, Released, Error
    }

    private State state;

    public Call(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
