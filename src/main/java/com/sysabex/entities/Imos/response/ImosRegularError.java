/*
 * Immutable ImosError built from a nullable error code and a description.
 */
package com.sysabex.entities.Imos.response;

public final class ImosRegularError implements ImosError {

    private final Integer errorcode;
    private final String errordescription;

    public ImosRegularError(Integer errorcode, String errordescription) {
        this.errorcode = errorcode;
        this.errordescription = errordescription;
    }

    @Override
    public String getDescription() {
        return errordescription;
    }

    @Override
    public int getErrorCode() {
        // A missing code is reported as -1, so the int getter never fails on null unboxing.
        return errorcode == null ? -1 : errorcode;
    }
}
