/*
 * Request body holding one group id, set only at construction.
 */
package com.sysabex.entities.MultipartyCall.request;

public class GetTokenRequest {

    String groupJId;

    public GetTokenRequest(String groupJId) {
        this.groupJId = groupJId;
    }

}
