/*
 * Carries one version string from the terms-of-service approval reply.
 */
package com.sysabex.bip.imos.response;

@SuppressWarnings("unused")
public class TosApprovalResponseBean {

    public String version;
}
