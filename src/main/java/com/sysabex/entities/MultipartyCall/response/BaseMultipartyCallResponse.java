/*
 * Base response carrying a header; no constructor creates one, so it stays null until
 * setResponseHeader runs.
 */
package com.sysabex.entities.MultipartyCall.response;

import com.sysabex.entities.MultipartyCall.model.MultipartyCallResponseHeader;

public class BaseMultipartyCallResponse {
    protected MultipartyCallResponseHeader responseHeader;

    public MultipartyCallResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(MultipartyCallResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
