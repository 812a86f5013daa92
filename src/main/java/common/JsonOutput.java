package common;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** The JSON writer the entity adapters are handed: Gson's JsonWriter under the name their code uses. */
public final class JsonOutput {
    public final JsonWriter writer;

    public JsonOutput(JsonWriter writer) {
        this.writer = writer;
    }

    public void beginObject() throws IOException { writer.beginObject(); }

    public void endObject() throws IOException { writer.endObject(); }

    public void stringValue(String value) throws IOException { writer.value(value); }

    public void numberValue(Number value) throws IOException { writer.value(value); }
}
