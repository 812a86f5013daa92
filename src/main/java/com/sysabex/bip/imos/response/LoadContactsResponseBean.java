/*
 * Carries the registered contacts as a list of strings, null until assigned.
 */
package com.sysabex.bip.imos.response;

import java.util.List;

public class LoadContactsResponseBean {

    public List<String> registeredcontacts;


}
