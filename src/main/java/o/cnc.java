package o;

/** A generated class whose views are bound, and clicks wired, from a {@link cmZ} once its views exist. */
public interface cnc {
    void ı(cmZ views);
}
