package o;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Why a server request failed: the server's error answer (its text), or the exception that stopped it. */
public final class ApiError {
    public final String message;
    public final Throwable cause;

    public ApiError(ResponseBody errorBody) {
        String text;
        try {
            text = errorBody == null ? null : errorBody.string();
        } catch (IOException e) {
            text = null;
        }
        this.message = text;
        this.cause = null;
    }

    public ApiError(Throwable cause) {
        this.message = cause.getMessage();
        this.cause = cause;
    }
}
