package common;

/** The services tab's hero slider, told when a Google ad slide got no ad (the slide is then shown as a plain hero). */
public interface SaacSliderListener {
    void onGoogleAdFailed();
}
