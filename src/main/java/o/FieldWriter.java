package o;

import java.io.IOException;

/** Writes the JSON name of a field, given by its number in the generated writers' field table. */
public interface FieldWriter {

    void writeField(JsonStreamWriter writer, int fieldId) throws IOException;
}
