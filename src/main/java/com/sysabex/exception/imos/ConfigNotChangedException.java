package com.sysabex.exception.imos;

/** The account server's push configuration is the one already held: nothing to apply. */
public class ConfigNotChangedException extends Exception {
}
