package com.opentok.android;

/** Stand-in for the OpenTok SDK's error (see Session): its domain, code and message. */
public class OpentokError {
    /**
     * The SDK's enums hold more domains and error codes; this stub has only one of each.
     */
    public enum Domain { SessionErrorDomain }

    public enum ErrorCode {
        InvalidSessionId(1005);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final Domain domain;
    private final ErrorCode code;
    private final String message;

    public OpentokError(Domain domain, ErrorCode code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public Domain getErrorDomain() {
        return domain;
    }

    public ErrorCode getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
