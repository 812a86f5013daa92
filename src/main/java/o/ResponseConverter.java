package o;

import retrofit2.Converter;

/** The feedback service's plain answers: left to the converters after it (it converts no type itself). */
public final class ResponseConverter extends Converter.Factory {
}
