// Stand-in for the Yandex mobile ads SDK (an ad service is not rebuilt): why an ad load failed, by code.
package com.yandex.mobile.ads;

public class AdRequestError {
    /** The network has no ad for the block. */
    public static final int NO_FILL = 4;

    private final int code;

    public AdRequestError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
