/*
 * The base checked exception for MMS handling, so callers must catch or declare it. Its four
 * constructors mirror Exception's message and cause forms.
 */
package com.sysabex.bip.sms.mms;

public class MmsException extends Exception {
    private static final long serialVersionUID = -7323249827281485390L;

    public MmsException() {
    }

    public MmsException(String str) {
        super(str);
    }

    public MmsException(Throwable th) {
        super(th);
    }

    public MmsException(String str, Throwable th) {
        super(str, th);
    }
}
