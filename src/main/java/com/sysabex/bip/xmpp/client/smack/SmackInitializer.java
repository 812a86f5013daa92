package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.bip.stories.xmpp.StoryPrivacyExtension;
import com.sysabex.bip.xmpp.MiniDnsResolver;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;
import com.sysabex.bip.xmpp.client.smack.iq.PrivacySettings;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;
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
        // The answers of the app's own queries (group, mute, profile, preferences, last seen, blocked
        // contacts, broadcast lists, spam report) are read as KeyValueIQs.
        KeyValueIQ.Provider provider = new KeyValueIQ.Provider();
        for (String namespace : new String[]{"tims:xmpp:muc", "tims:xmpp:usermute", "tims:xmpp:profile",
                "tims:xmpp:preferences", "tims:xmpp:lastSeen", "http://jabber.org/protocol/disco#broadcast"}) {
            ProviderManager.addIQProvider("query", namespace, provider);
        }
        ProviderManager.addIQProvider("blocklist", "urn:xmpp:blocking", provider);
        ProviderManager.addIQProvider("q", "spam", provider);
        ProviderManager.addIQProvider(StoryPrivacyExtension.ELEMENT, StoryPrivacyExtension.NAMESPACE,
                new StoryPrivacyExtension.Provider());
        ProviderManager.addIQProvider(PrivacySettings.ELEMENT, PrivacySettings.NAMESPACE, new PrivacySettings.Provider());
    }
}
