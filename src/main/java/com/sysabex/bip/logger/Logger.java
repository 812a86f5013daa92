package com.sysabex.bip.logger;

/** The static log calls of common.Logger (written to android.util.Log) under this package's name. */
public class Logger extends common.Logger {

    protected Logger() {
    }
}
