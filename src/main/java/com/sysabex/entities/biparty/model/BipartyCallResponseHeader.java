package com.sysabex.entities.biparty.model;

/**
 * The header of the biparty call responses. No caller reads a field of it, so it holds none.
 */
public class BipartyCallResponseHeader {
}
