package o;

/** The caps held in memory since the last load, as a caps source (one instance). */
public final class CapsCacheDataSource implements CapsDataSource {
    public static final CapsCacheDataSource INSTANCE = new CapsCacheDataSource();

    private CapsCacheDataSource() {
    }
}
