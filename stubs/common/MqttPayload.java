package common;

/* Stand-in for paho's message type as MqttCallbackHandler names it: an arrived message, and whether to skip it. */
public final class MqttPayload {

    private MqttPayload() {
    }

    public static class MqttMessage extends o.Injection.MqttMessage {
        /** Set for a message the client has already handled (a duplicate delivery). */
        public boolean skipProcessing;

        public MqttMessage(byte[] payload) {
            super(payload);
        }
    }
}
