package common;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Writes a games entity's JSON field name given by its numeric field id (the entities' toJson). */
public interface FieldIdWriter {
    void writeFieldName(JsonWriter writer, int fieldId) throws IOException;
}
