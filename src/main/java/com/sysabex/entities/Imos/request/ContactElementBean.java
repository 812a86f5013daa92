/*
 * Holds one address-book contact for a contacts request, with Gson renaming alias to nick,
 * rawPhone to username and isGhost to ghost. Every constructor ends in the seven-argument one, and
 * fields none of them take (syncCompleted, isTimsUser, jid) keep Java defaults. Identity rests on
 * rawPhone alone, so equals and hashCode agree on that one field.
 */
package com.sysabex.entities.Imos.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactElementBean
{
	public String formattedMsisdn;

	@SerializedName("nick")
	public String alias;

	public long androidRawId;

	public long contactId;

	@SerializedName("username")
	public String rawPhone;

	public long androidPhotoFileId;

	public int syncCompleted;

	public int favoriteIndex;

	public boolean isTimsUser;

	@SerializedName("ghost")
	@Expose
	public boolean isGhost;

	public String jid;

	public ContactElementBean(String formattedMsisdn, String alias, long androidRawId, long contactId,
	                          String rawPhone, long androidPhotoFileId)
	{
		this(formattedMsisdn, alias, androidRawId, contactId, rawPhone, androidPhotoFileId, -1);
	}

	public ContactElementBean(String formattedMsisdn, String alias, long androidRawId, long contactId,
	                          String rawPhone, long androidPhotoFileId, int favoriteIndex)
	{
		super();
		this.formattedMsisdn = formattedMsisdn;
		this.alias = alias;
		this.androidRawId = androidRawId;
		this.contactId = contactId;
		this.rawPhone = rawPhone;
		this.androidPhotoFileId = androidPhotoFileId;
		this.favoriteIndex = favoriteIndex;
	}

	public void assignGhost()
	{
		isGhost = true;
	}

	public ContactElementBean(String format, String formattedMsisdn, String rawPhone)
	{
		// Arguments map by position: format becomes formattedMsisdn, formattedMsisdn becomes
		// alias, both ids become -1, the photo id 0 and favoriteIndex -1, so hasNoContactId
		// returns true for such beans.
		this(format, formattedMsisdn, -1, -1, rawPhone, 0);
	}

	/**
	 * @return true if there is no contact id
	 */
	public boolean hasNoContactId()
	{
		// Zero and negatives both count as absent, which covers the -1 the shorter constructors
		// set.
		if(this.contactId <= 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{

		final int prime = 31;
		int result = 1;
		// Example: a null rawPhone gives 31; otherwise the result is 31 plus rawPhone.hashCode(),
		// with int overflow wrapping.
		result = prime * result + ((rawPhone == null) ? 0 : rawPhone.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		// The exact class check means a subclass instance never equals a ContactElementBean, even
		// with the same rawPhone.
		if(obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		ContactElementBean other = (ContactElementBean) obj;
		return rawPhone == null ? other.rawPhone == null : rawPhone.equals(other.rawPhone);
	}

	@Override
	public String toString()
	{
		return "rawPhone : " + rawPhone + ", formattedMsisdn : " + formattedMsisdn + " ,alias : "
				+ alias + ",  androidRawId : " + androidRawId + " ,ContactId : " + contactId + " ,PhotoFileId: "
				+ androidPhotoFileId;
	}
}
