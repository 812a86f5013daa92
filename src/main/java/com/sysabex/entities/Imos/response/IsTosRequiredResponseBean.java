/*
 * Holds one flag telling whether terms-of-service approval is required.
 */
package com.sysabex.entities.Imos.response;

public class IsTosRequiredResponseBean {
    /*"required": false*/
    public boolean required;
}
