/*
 * One catalogue category: id, locale, name and sort order.
 */
package com.sysabex.bip.tes.response;

public class ServiceCategoryResponseBean {

	public long id;
	public String locale;
	public String name;
	public int order;	
	
	
}
