/*
 * Serializes a generic packet extension as a flat JSON object with Gson. read creates one with a
 * fixed element name and namespace and copies each name/value pair into it. write emits each name
 * from getNames with its value.
 */
package com.sysabex.bip.xmpp.client.smack.processors;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class DETypeJsonAdapter extends TypeAdapter<DefaultPacketExtension> {

    @Override
    public DefaultPacketExtension read(JsonReader reader) throws IOException {
        DefaultPacketExtension defaultPacketExtension = new DefaultPacketExtension("generic", "tims:xmpp:messageTypes");
        reader.beginObject();
        while (reader.hasNext()) {
            // Values must be JSON strings or numbers; nextString throws on null, objects or
            // arrays.
            defaultPacketExtension.setValue(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return defaultPacketExtension;
    }

    @Override
    public void write(JsonWriter writer, DefaultPacketExtension ext) throws IOException {
        writer.beginObject();
        for (String name : ext.getNames()) {
            String value = ext.getValue(name);
            writer.name(name).value(value);
        }
        writer.endObject();
        writer.flush();
    }
}
