/*
 * One catalogue service entry with display resources, flags, several order values and catids.
 */
package com.sysabex.bip.tes.response;

public class ServiceElementResponseBean  {
	
	/**
	 * Boxed fields stay null when unset, while primitive fields default to 0 or false.
	 */
	public Integer version;
	public String servicejid;
	public Long id;
	public String icon;
	public ResourcesElementBean resource;
	public boolean subscription;
	public boolean visible;
	public Long order;
	public boolean searchable;
	public int heroorder;
	public int trendorder;
	public int neworder;
	public int[] catids;

}
