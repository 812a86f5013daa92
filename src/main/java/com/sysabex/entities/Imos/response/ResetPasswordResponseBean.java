package com.sysabex.entities.Imos.response;

/**
 * Response class for reset password
 */
public class ResetPasswordResponseBean {
    /**
     * Password value carried by the reset password response.
     */
    public String password;

}
