/*
 * Request holding a list of group jids, set only in the constructor; no getter.
 */
package com.sysabex.entities.biparty.request;

import java.util.List;

@SuppressWarnings("unused")
public class GetGroupInfoRequest {
    List<String> groupJId;

    public GetGroupInfoRequest(List<String> groupJId) {
        this.groupJId = groupJId;
    }
}
