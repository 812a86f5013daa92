package zen;

/** A narrative card's two picture layers (addresses; null: no such layer). */
public class NarrativeImagesData {
    public String bottomLayerUrl;
    public String topLayerUrl;
}
