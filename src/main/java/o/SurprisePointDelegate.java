package o;

/** The surprise-point feature as the app's graph hands it out. */
public interface SurprisePointDelegate {
}
