package androidx.core.text.util;

import android.os.Bundle;

import androidx.core.os.BundleCompat;

import java.io.Serializable;

/** The poll expiry sheet's answer read from its result (the Serializable under "EXTRA_EXPIRE_DATE"), under an obfuscated name. */
public final class b {
    private b() {
    }

    public static Serializable i(Bundle result) {
        return BundleCompat.getSerializable(result, "EXTRA_EXPIRE_DATE", Serializable.class);
    }
}
