// Stand-in for the Linphone SDK's org.linphone.core.Call (a VoIP call and its state; see Core.java).
package org.linphone.core;

public class Call {
    /** How a call ended, as the call log keeps it. */
    public enum Status { Success, Aborted, Missed, Declined, EarlyAborted, AcceptedElsewhere, DeclinedElsewhere }

    public enum State { Idle, IncomingReceived, IncomingEarlyMedia, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected,
        StreamsRunning, Pausing, Paused, Resuming, PausedByRemote, Updating, UpdatedByRemote, End, Error, Released, Referred }

    /** Which side placed the call. */
    public enum Dir { Outgoing, Incoming }

    private State state = State.Idle;
    private Dir dir = Dir.Incoming;
    private long connectedAt;
    private Core core;
    private final Address remoteAddress;
    private final CallParams remoteParams = new CallParams();
    private final CallParams currentParams = new CallParams();
    private ErrorInfo errorInfo = new ErrorInfo(null);
    private boolean cameraEnabled = true;

    public Call() {
        this(null);
    }

    /** A call with the other party's SIP address. */
    public Call(Address remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public Dir getDir() {
        return dir;
    }

    void setDir(Dir dir) {
        this.dir = dir;
    }

    /** The other side's user agent, as its SIP messages name it (the stand-in has no other side: null). */
    public String getRemoteUserAgent() {
        return null;
    }

    public State getState() {
        return state;
    }

    /** Moves the call to a state; the core it belongs to tells its listeners. */
    public void setState(State state) {
        if (state == State.Connected && connectedAt == 0) {
            connectedAt = System.currentTimeMillis();
        }
        this.state = state;
        if (core != null) {
            core.onCallStateChanged(this, state, state.name());
        }
    }

    void setCore(Core core) {
        this.core = core;
    }

    public Core getCore() {
        return core;
    }

    /** Seconds since the call was connected (0 before). */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallParams getRemoteParams() {
        return remoteParams;
    }

    /** The parameters this side asks the call to run with. */
    public CallParams getParams() {
        return currentParams;
    }

    /** The parameters the call runs with now (video on or off ...). */
    public CallParams getCurrentParams() {
        return currentParams;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    /** Answers a ringing call. */
    public int accept() {
        setState(State.Connected);
        setState(State.StreamsRunning);
        return 0;
    }

    /** Answers a ringing call with these parameters (video on or off ...). */
    public int acceptWithParams(CallParams params) {
        getParams().setVideoEnabled(params.isVideoEnabled());
        return accept();
    }

    /** Asks the other side to change the call to these parameters; the stand-in has no other side, so only ours change. */
    public int update(CallParams params) {
        getParams().setVideoEnabled(params.isVideoEnabled());
        return 0;
    }

    /** Holds a running call (-1, as the engine answers, in any other state). */
    public int pause() {
        if (state != State.StreamsRunning && state != State.Connected) {
            return -1;
        }
        setState(State.Pausing);
        setState(State.Paused);
        return 0;
    }

    /** Takes a held call back (-1 unless it is paused). */
    public int resume() {
        if (state != State.Paused) {
            return -1;
        }
        setState(State.Resuming);
        setState(State.StreamsRunning);
        return 0;
    }

    /** Ends the call (declines it while it rings). */
    public int terminate() {
        // A call that has ended cannot be ended again (the engine answers -1).
        if (state == State.End || state == State.Released) {
            return -1;
        }
        setState(State.End);
        setState(State.Released);
        return 0;
    }

    /** Ends the call with the given reason, which the call's error info then carries. */
    public int terminateWithErrorInfo(ErrorInfo info) {
        errorInfo = info;
        return terminate();
    }

    /** Why the call ended (the reason its error info carries; None without one). */
    public Reason getReason() {
        return errorInfo != null && errorInfo.getReason() != null ? errorInfo.getReason() : Reason.None;
    }

    /** The call this one replaces after a transfer (the stand-in transfers none). */
    public Call getReplacedCall() {
        return null;
    }

    /** Whether our camera sends during the call. */
    public void enableCamera(boolean enabled) {
        cameraEnabled = enabled;
    }
}
