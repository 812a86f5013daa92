package common;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads the next JSON field name of a games entity as its numeric field id (the entities' fromJson dispatch on it). */
public interface FieldIdReader {
    int readFieldId(JsonReader reader) throws IOException;
}
