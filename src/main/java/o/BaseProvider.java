package o;

/** The base of a feature module's provider: what a feature offers the rest of the app (SurprisePointProvider). */
public abstract class BaseProvider {
}
