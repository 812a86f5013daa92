package com.sysabex.entities.MultipartyCall.model;

/**
 * The header of the multiparty call responses. No caller reads a field of it, so it holds none.
 */
public class MultipartyCallResponseHeader {
}
