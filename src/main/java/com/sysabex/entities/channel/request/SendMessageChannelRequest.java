/*
 * Holds a channel send as a header and a body, each created once with the request and never
 * replaced; callers fill both in place through getHeader and getBody and their setters.
 */
package com.sysabex.entities.channel.request;

/** A message sent to a channel through the channel server: the user's token and the message stanza. */
public final class SendMessageChannelRequest {
    /**
     * The token starts empty, as ChannelHeaderModel's default, and stays so until setToken is
     * called on this header.
     */
    private final ChannelHeaderModel header = new ChannelHeaderModel();
    private final Body body = new Body();

    public ChannelHeaderModel getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    /**
     * Its text fields start null until their setters run, and nothing here checks that they were
     * set.
     */
    public static final class Body {
        private String channelId;
        private String message;
        private String messageid;
        /**
         * False unless setSilent(true) is called.
         */
        private boolean silent;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessageid() {
            return messageid;
        }

        public void setMessageid(String messageid) {
            this.messageid = messageid;
        }

        public boolean getSilent() {
            return silent;
        }

        public void setSilent(boolean silent) {
            this.silent = silent;
        }
    }
}
