package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.xmpp.MiniDnsResolver;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.util.DNSUtil;

/** Sets Smack up once per process, before the first connection. */
public final class SmackInitializer {

    private SmackInitializer() {
    }

    public static void init() {
        // Reading the version loads Smack's configuration: its startup classes register the
        // extension providers (ping, delay, MUC ...).
        SmackConfiguration.getVersion();
        DNSUtil.setDNSResolver(MiniDnsResolver.getInstance());
    }
}
