/*
 * One contact entry for the load-contacts request. Under Gson its formatted number and alias go
 * out as username and nick, and the public androidRawId and rawPhone fields are serialized under
 * their own names. Identity rests on the formatted number alone.
 */
package com.sysabex.bip.imos.request;

import com.google.gson.annotations.SerializedName;

public class ContactElementBean {
    @SerializedName("username")
    public String formattedMsisdn;
    @SerializedName("nick")
    public String alias;
    public long androidRawId;
    
    public String rawPhone;
    
    public ContactElementBean(String msisdn, String alias, long androidRawId, String rawPhone) {
        this.formattedMsisdn = msisdn;
        this.alias = alias;
        this.androidRawId = androidRawId;
        this.rawPhone = rawPhone;
    }
    
    /**
     * Hashes only formattedMsisdn, matching equals, with null hashing as 0. So two entries for the
     * same number with a different alias or raw id are equal, and a HashSet keeps just one of
     * them.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((formattedMsisdn == null) ? 0 : formattedMsisdn.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ContactElementBean other = (ContactElementBean) obj;
        if (formattedMsisdn == null) {
            if (other.formattedMsisdn != null)
                return false;
        } else if (!formattedMsisdn.equals(other.formattedMsisdn))
            return false;
        return true;
    }
    
    @Override
    public String toString() {
        return "ContactElementBean [msisdn=" + formattedMsisdn + ", raw=" + rawPhone + ", alias=" + alias + "]";
    }
    
}
