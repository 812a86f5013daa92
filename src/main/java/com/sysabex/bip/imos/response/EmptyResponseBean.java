/*
 * Reply type with no fields, used as the callback type for file deletion.
 */
package com.sysabex.bip.imos.response;

public class EmptyResponseBean {
}
