/*
 * Serializes a live-location command as a Smack packet extension: the constructor stores the
 * fields, and toXML writes them as attributes of one empty element.
 */
package com.sysabex.bip.location.xmpp;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A live-location session message: {@code <liveLocation xmlns="tims:xmpp:messageExtensions" action="STOP"
 * sessionId=".." latitude=".." longitude=".." accuracy=".."/>}; the position attributes are left out when null.
 */
public class LiveLocationExtension implements PacketExtension {
    public static final String ELEMENT = "liveLocation";
    public static final String NAMESPACE = "tims:xmpp:messageExtensions";

    public final LiveLocationExtension$LiveLocationAction action;
    public final String sessionId;
    public final Double latitude;
    public final Double longitude;
    public final Float accuracyMeters;

    public LiveLocationExtension(LiveLocationExtension$LiveLocationAction action, String sessionId, Double latitude,
                                 Double longitude, Float accuracyMeters) {
        this.action = action;
        this.sessionId = sessionId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracyMeters = accuracyMeters;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        // Passing this makes the builder open the element with getElementName and getNamespace.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // action is written unconditionally, unlike the optional attributes below.
        xml.attribute("action", action);
        xml.optAttribute("sessionId", sessionId);
        // Coordinates are written with String.valueOf, so a latitude of 41.0 becomes "41.0" and
        // 41.015 becomes "41.015".
        xml.optAttribute("latitude", latitude == null ? null : String.valueOf(latitude));
        xml.optAttribute("longitude", longitude == null ? null : String.valueOf(longitude));
        xml.optAttribute("accuracy", accuracyMeters == null ? null : String.valueOf(accuracyMeters));
        // Must follow the last attribute: it writes the self-closing end, leaving the element
        // without children.
        xml.closeEmptyElement();
        return xml;
    }
}
