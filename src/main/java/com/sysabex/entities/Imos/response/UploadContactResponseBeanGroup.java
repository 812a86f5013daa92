/*
 * A domain with the contacts the answer lists under it.
 */
package com.sysabex.entities.Imos.response;

import java.util.List;

public class UploadContactResponseBeanGroup {
    public String domain;
    public List<UploadContactResponseBean> contacts;
}
