package common;

/** The untyped form of o.JsonTypeAdapter (the caps entity's adapter reads and writes Object). */
public abstract class JsonAdapter extends o.JsonTypeAdapter<Object> {
}
