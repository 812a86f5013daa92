package com.sysabex.bip.fts.request;

/** The body of a form upload to the Swift store (sent as JSON). */
public class SwiftForm {
}
