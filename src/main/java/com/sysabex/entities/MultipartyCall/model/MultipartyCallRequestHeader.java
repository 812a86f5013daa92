/*
 * Empty header type that BaseMultipartyCallRequest creates for each new request.
 */
package com.sysabex.entities.MultipartyCall.model;

public class MultipartyCallRequestHeader {
}
