package o;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/** Gson's streaming JSON reader, as the generated payload readers name it. */
public class JsonStreamReader extends JsonReader {

    public JsonStreamReader(Reader in) {
        super(in);
    }
}
