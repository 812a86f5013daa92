package o;

/** The app's ad settings, one per process (o.ServiceLocator); the native ad holder takes it (it reads none of them). */
public class AdConfig {
}
