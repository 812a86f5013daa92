package o;

/** The caps kept on the device, as a caps source (one instance). */
public final class CapsStoreDataSource implements CapsDataSource {
    public static final CapsStoreDataSource INSTANCE = new CapsStoreDataSource();

    private CapsStoreDataSource() {
    }
}
