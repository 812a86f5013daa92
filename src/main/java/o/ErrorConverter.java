package o;

/** The services' error bodies: left to the converters after it (it converts no type itself). */
public final class ErrorConverter extends Converters.ConverterFactory {
}
