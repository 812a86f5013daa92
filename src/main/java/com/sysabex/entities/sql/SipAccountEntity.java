package com.sysabex.entities.sql;

/** A SIP account of the user; only its service kind is used in the build so far. */
public class SipAccountEntity {

    /** The SIP services the code names. */
    public enum Service {
        APP2NET, APP2NETIMS, BIPEV, NET2APP, SECONDNUMBER, SECONDNUMBERGLOBAL
    }
}
