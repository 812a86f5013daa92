/*
 * Holds one public string field, crt, carrying the returned certificate.
 */
package com.sysabex.entities.Imos.response;

public class RequestCertificateResponseBean {
    public String crt;
}
