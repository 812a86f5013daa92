/*
 * Has no fields or methods, so it can serve as a request type that carries no data.
 */
package com.sysabex.bip.fts.request;

public class EmptyRequestBean {
}
