package shared;

/** Told when the app's work is paused and resumed. */
public interface PauseResumeListener {

    void onPause();

    void onResume();
}
