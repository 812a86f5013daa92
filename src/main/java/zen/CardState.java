package zen;

/** One end of a stretch animation: the feed's scroll, the card's size and colour, its content's alpha, the headers' offset (0..1). */
public class CardState {
    public int scrollY;
    public int width;
    public int height;
    public int backgroundColor;
    public float alpha;
    public float translationY;

    public CardState(byte unused) {
    }
}
