// Stand-in for the old Linphone SDK's org.linphone.core.LinphoneCall (a call of LinphoneCore and its state); only the
// members and states the app names.
package org.linphone.core;

public interface LinphoneCall {
    State getState();

    /** The other side's call parameters (null until it answered). */
    CallParams getRemoteParams();

    /** This side's call parameters. */
    CallParams getCurrentParams();

    /** Who placed the call. */
    CallDirection getDirection();

    /** The other side's address. */
    Address getRemoteAddress();

    final class State {
        public static final State IncomingReceived = new State("IncomingReceived");
        public static final State OutgoingProgress = new State("OutgoingProgress");
        public static final State OutgoingRinging = new State("OutgoingRinging");
        public static final State OutgoingEarlyMedia = new State("OutgoingEarlyMedia");
        public static final State StreamsRunning = new State("StreamsRunning");
        public static final State CallIncomingEarlyMedia = new State("CallIncomingEarlyMedia");

        private final String name;

        private State(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
