package com.sysabex.entities.Galrator.response;

/** The card token answer. No caller reads a field of it. */
public class GetCardTokenResponse {
}
