/*
 * Carries one public flag saying whether terms of service are required; it defaults to false.
 */
package com.sysabex.bip.imos.response;

@SuppressWarnings("unused")
public class IsTosRequiredResponseBean {

    public boolean required;
}
