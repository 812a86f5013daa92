package o;

import retrofit2.Converter;

/** The services' error bodies: left to the converters after it (it converts no type itself). */
public final class ErrorConverter extends Converter.Factory {
}
