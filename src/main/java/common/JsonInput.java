package common;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** The JSON reader the entity adapters read with: Gson's JsonReader under the name their code uses. */
public final class JsonInput {
    private final JsonReader reader;

    public JsonInput(JsonReader reader) {
        this.reader = reader;
    }

    public void beginArray() throws IOException { reader.beginArray(); }

    public void endArray() throws IOException { reader.endArray(); }

    public void beginObject() throws IOException { reader.beginObject(); }

    public void endObject() throws IOException { reader.endObject(); }

    public boolean hasNext() throws IOException { return reader.hasNext(); }

    public String nextName() throws IOException { return reader.nextName(); }

    public String nextString() throws IOException { return reader.nextString(); }

    public boolean nextBoolean() throws IOException { return reader.nextBoolean(); }

    public int nextInt() throws IOException { return reader.nextInt(); }

    public com.google.gson.stream.JsonToken peek() throws IOException { return reader.peek(); }

    public void nextNull() throws IOException { reader.nextNull(); }

    public void skipValue() throws IOException { reader.skipValue(); }
}
