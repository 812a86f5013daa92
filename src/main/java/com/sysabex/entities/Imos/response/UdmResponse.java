/*
 * Response adding a verify flag and a reason string to the fields inherited from ImosBaseResponse.
 */
package com.sysabex.entities.Imos.response;

public class UdmResponse extends ImosBaseResponse {

    public Boolean verify;
    public String reason;

}
