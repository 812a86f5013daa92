/*
 * Base for requests that carry a header object, readable and replaceable through its accessors.
 */
package com.sysabex.entities.MultipartyCall.request;

import com.sysabex.entities.MultipartyCall.model.MultipartyCallRequestHeader;

public class BaseMultipartyCallRequest {
    protected MultipartyCallRequestHeader requestHeader;

    /**
     * Creating the header here means getRequestHeader is non-null unless setRequestHeader is later
     * passed null.
     */
    public BaseMultipartyCallRequest() {
        this.requestHeader = new MultipartyCallRequestHeader();
    }

    public MultipartyCallRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(MultipartyCallRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
