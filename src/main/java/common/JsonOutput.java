package common;

import com.google.gson.stream.JsonWriter;

/** The JSON writer the entity adapters are handed: Gson's JsonWriter under the name their code uses. */
public final class JsonOutput {
    public final JsonWriter writer;

    public JsonOutput(JsonWriter writer) {
        this.writer = writer;
    }
}
