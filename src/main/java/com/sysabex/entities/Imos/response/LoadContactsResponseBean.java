/*
 * Holds a public list of registered contact strings, null until assigned.
 */
package com.sysabex.entities.Imos.response;

import java.util.List;

public class LoadContactsResponseBean {

        public List<String> registeredcontacts;
}
