/*
 * Request carrying only a group jid, set once in the constructor.
 */
package com.sysabex.entities.biparty.request;

@SuppressWarnings("unused")
public class SendHeartBeatRequest {
    String groupJId;

    public SendHeartBeatRequest(String groupJId) {
        this.groupJId = groupJId;
    }
}
