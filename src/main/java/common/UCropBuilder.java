package common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCropActivity;

/** The crop screen's request: its intent and its options, which start with the source and the destination. */
public final class UCropBuilder {
    public final Intent intent = new Intent();
    public final Bundle options = new Bundle();

    public UCropBuilder(Uri source, Uri destination) {
        options.putParcelable(UCropActivity.EXTRA_INPUT_URI, source);
        options.putParcelable(UCropActivity.EXTRA_OUTPUT_URI, destination);
    }

    /** The crop screen's settings, put into the request's options. */
    public static final class Options {
        public final Bundle bundle = new Bundle();
    }
}
