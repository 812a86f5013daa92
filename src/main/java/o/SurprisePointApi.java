package o;

/** The surprise-point server's API, a Retrofit interface made by SurprisePointApiFactory. */
public interface SurprisePointApi {
}
