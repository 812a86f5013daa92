package o;

/** A search row kind that follows its screen's resume and pause. */
public interface SearchLifecycle {
    void onResume();

    void onPause();
}
