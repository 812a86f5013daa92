/*
 * Contact sync payload that groups added and updated ContactElementBean lists with deleted entries
 * given as plain strings; Gson writes them under the keys addedcontacts, deletedcontacts and
 * updatedcontacts.
 */
package com.sysabex.entities.Imos.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoadContactsRequestBean
{
	@SerializedName("addedcontacts")
	public List<ContactElementBean> addedContacts;

	@SerializedName("deletedcontacts")
	public List<String> deletedContacts;

	@SerializedName("updatedcontacts")
	public List<ContactElementBean> updatedContacts;

	public LoadContactsRequestBean(List<ContactElementBean> addedContacts, List<String> deletedContacts,
	                               List<ContactElementBean> updatedContacts)
	{
		// No null checks are made here, so a null list stays null in the payload.
		this.addedContacts = addedContacts;
		this.deletedContacts = deletedContacts;
		this.updatedContacts = updatedContacts;
	}
}
