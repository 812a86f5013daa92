/*
 * Collects integer result codes for these responses as named constants. The values are not in
 * numeric order.
 */
package com.sysabex.entities.Imos.exception;

public final class ImosResponseErrorCodes {

    /**
     * Only 0 stands for success here; every other constant is a failure or a required follow-up
     * step.
     */
    public static final int EC_SUCCESS = 0;
    public static final int EC_BAD_MSISDN = 1;
    public static final int IVR_REQUEST_FORBIDDEN_REGION = 14;
    public static final int EC_RETRY_EXCEEDED = 3;
    public static final int EC_REGISTRATION_REQUEST_NOT_FOUND = 4;
    public static final int EC_NUMBER_OF_SMS_SEND_EXCEEDED = 6;
    public static final int EC_IS_NOT_HPLM_SUB = 7;
    public static final int EC_CANT_SEND_ABROAD = 8;
    public static final int EC_SMS_TOO_LONG = 9;
    public static final int EC_KEY_MISMATCH = 17;
    public static final int EC_TIMESTAMP_MISMATCH = 18;
    public static final int FAILED = 99;

    /**
     * The 9xx codes sit apart from the low-numbered codes above.
     */
    public static final int CAPTCHA_REQUIRED = 950;
    public static final int ERR_CAPTCHA_EXCEEDED = 951;
    public static final int ERR_RATE_EXCEEDED = 989;

    public static final int ERR_REG_NO_TOKEN = 968;
    public static final int ERR_LIMIT_EXCEEDED = 966;

    /**
     * Envanter sorgulama cağrıları için hata kodları
     */
    public static final int IVR_REQUEST_FORBIDDEN_REGION_INVENTORY = 994;
    /**
     * Inventory variants of the bad-number and failure codes, paired with 1 and 99 above.
     */
    public static final int EC_BAD_MSISDN_INVENTORY = 997;
    public static final int FAILED_INVENTORY = 999;

    /**
     * The private constructor blocks outside instantiation, yet a single INSTANCE is still created
     * below.
     */
    private ImosResponseErrorCodes() {}

    public static final ImosResponseErrorCodes INSTANCE = new ImosResponseErrorCodes();
}
