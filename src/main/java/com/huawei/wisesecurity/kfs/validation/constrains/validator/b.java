package com.huawei.wisesecurity.kfs.validation.constrains.validator;

import com.sysabex.bip.logger.AppLogger;

import java.util.Map;

/**
 * The app's event log under an obfuscated library name: an event by its name (a), or with its
 * parameters (b), as the certificate pinning handlers report them. Written to the app's log.
 */
public class b {

    public static void a(String event) {
        AppLogger.info("Event", event);
    }

    public static void b(String event, Map<String, String> params) {
        AppLogger.info("Event", event, params);
    }
}
