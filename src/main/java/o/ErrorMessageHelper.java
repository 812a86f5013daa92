package o;

import android.content.Context;

import com.sysabex.bip.R;

/** The text shown for a failed payment's error code: the generic error, with the code for support. */
public final class ErrorMessageHelper {
    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(int errorCode, Context context) {
        return context.getString(R.string.errorGeneric) + " (" + errorCode + ")";
    }
}
