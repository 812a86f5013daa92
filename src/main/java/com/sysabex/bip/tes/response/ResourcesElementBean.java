/*
 * Display data for a service in one locale: name, description, default message, content URL and
 * hero image.
 */
package com.sysabex.bip.tes.response;

public class ResourcesElementBean {

	public String defmsg;
	public String contenturl;
	public String heroimage;
	public String locale;
	public String desc;
	public String name;

	public String getName() {
		return name;
	}
}
