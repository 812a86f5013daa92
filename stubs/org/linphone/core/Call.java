// Stand-in for the Linphone SDK's org.linphone.core.Call (a VoIP call and its state; see Core.java).
package org.linphone.core;

public class Call {
    public enum State { Idle, IncomingReceived, OutgoingInit, Connected, StreamsRunning, End, Released }

    private State state = State.Idle;
    private long connectedAt;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        if (state == State.Connected && connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
        }
        this.state = state;
    }

    /** Seconds since the call was connected (0 before). */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }
}
