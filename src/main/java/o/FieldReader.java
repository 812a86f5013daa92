package o;

import java.io.IOException;

/** Reads the next JSON name and gives its number in the generated readers' field table. */
public interface FieldReader {

    int readFieldId(JsonStreamReader reader) throws IOException;
}
