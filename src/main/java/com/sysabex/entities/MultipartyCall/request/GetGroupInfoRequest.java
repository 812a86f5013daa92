/*
 * Holds a list of group ids, keeping the given list reference rather than a copy.
 */
package com.sysabex.entities.MultipartyCall.request;

import java.util.List;

public class GetGroupInfoRequest {
    List<String> groupJId;

    public GetGroupInfoRequest(List<String> groupJId) {
        this.groupJId = groupJId;
    }
}
