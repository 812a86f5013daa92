/*
 * Extends the base Webip response with a groupLink string, exposed through a plain getter and
 * setter.
 */
package com.sysabex.entities.Webip.groupLink;

public class GroupLinkResponse extends BaseWebipResponse {

	private String groupLink;

	public String getGroupLink() {
		return groupLink;
	}

	public void setGroupLink(String groupLink) {
		this.groupLink = groupLink;
	}
	
}
