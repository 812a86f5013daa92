package com.sysabex.entities.Galrator.request;

/** The card token request body. No caller sets a field of it. */
public class GetCardTokenRequest {
}
