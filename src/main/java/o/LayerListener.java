package o;

/** Told which layer the user tapped (-1: none). */
public interface LayerListener {
    void onLayerSelected(int index);
}
