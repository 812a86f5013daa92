/*
 * Response to the catalogue listing: categories in catlist and services in list.
 */
package com.sysabex.bip.tes.response;

import java.util.List;

public class ListServiceResponseBean extends GeneralTesResponseBean {
	
	public List<ServiceCategoryResponseBean> catlist;
	public List<ServiceElementResponseBean> list;
	
}
