package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import common.JsonInput;
import common.JsonOutput;

import java.io.IOException;

/** A Gson TypeAdapter written against JsonInput/JsonOutput (the names the entity adapters use). */
public abstract class JsonTypeAdapter<T> extends TypeAdapter<T> {
    public abstract T read(JsonInput in) throws IOException;

    public abstract void write(JsonOutput out, T value) throws IOException;

    @Override
    public final T read(JsonReader in) throws IOException {
        return read(new JsonInput(in));
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        write(new JsonOutput(out), value);
    }
}
