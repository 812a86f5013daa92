package unnamed;

/** The services' address under the name the forward services page queries. */
public final class ServiceStore {
    private ServiceStore() {
    }

    public static final class Contract {
        public static final android.net.Uri CONTENT_URI = ServiceContract.Services.CONTENT_URI;

        private Contract() {
        }
    }
}
