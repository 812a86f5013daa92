/*
 * Base for biparty call responses, holding the response header; the field is protected, so
 * subclasses can also read it directly.
 */
package com.sysabex.entities.biparty.response;

import com.sysabex.entities.biparty.model.BipartyCallResponseHeader;

public class BaseBipartyCallResponse {
    protected BipartyCallResponseHeader responseHeader;

    public BipartyCallResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(BipartyCallResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
