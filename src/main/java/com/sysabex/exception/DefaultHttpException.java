package com.sysabex.exception;

/**
 * HTTP exception sınıfı.
 *
 * <p>Bu sınıf, {@link BaseException} sınıfını genişletir ve
 * HTTP status kodu taşıyan bir mekanizma sağlar.</p>
 */
public class DefaultHttpException extends BaseException {

    /** HTTP durum kodu (ör. 400, 404, 500). */
    public int httpCode;

    /**
     * HTTP durum koduyla birlikte exception üretir.
     *
     * @param message HTTP hata mesajı
     * @param errorCode SDK hata kodu
     * @param httpCode HTTP durum kodu
     */
    public DefaultHttpException(
            String message,
            int errorCode,
            int httpCode
    ) {
        super(message, errorCode);
        // Stored as given with no range check, so zero, negative or non-HTTP values are kept
        // unchanged.
        this.httpCode = httpCode;
    }

    /**
     * SDK hata kodu vermeden, yalnızca HTTP durum koduyla exception üretir.
     *
     * @param message HTTP açıklaması
     * @param httpCode HTTP durum kodu
     */
    public DefaultHttpException(String message, int httpCode) {
        // Leaves the SDK error code to BaseException's message-only constructor; only httpCode is
        // set here.
        super(message);
        this.httpCode = httpCode;
    }
}
