/*
 * Holds one public string field, version, from a terms approval answer.
 */
package com.sysabex.entities.Imos.response;

public class TosApprovalResponseBean {
    public String version;
}
