package o;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/** Gson's streaming JSON writer, as the generated payload writers name it. */
public class JsonStreamWriter extends JsonWriter {

    public JsonStreamWriter(Writer out) {
        super(out);
    }
}
