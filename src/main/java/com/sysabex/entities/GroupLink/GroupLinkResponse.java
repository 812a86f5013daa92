/*
 * Adds a group link string, with a getter and setter, to the shared base response.
 */
package com.sysabex.entities.GroupLink;

import com.sysabex.entities.Webip.groupLink.BaseWebipResponse;

public class GroupLinkResponse extends BaseWebipResponse {

    private String groupLink;

    public String getGroupLink() {
        return groupLink;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }
}
