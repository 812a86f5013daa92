/*
 * Heartbeat request body holding one group id, set at construction.
 */
package com.sysabex.entities.MultipartyCall.request;

public class SendHeartBeatRequest {

    String groupJId;

    public SendHeartBeatRequest(String groupJId) {
        this.groupJId = groupJId;
    }
}
