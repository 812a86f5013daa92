package zen;

/** A card measured by a MeasureStrategy: the strategy sets its size, and the card lays its children out itself. */
public interface MeasurableCard {
    void setCardMeasuredDimension(int width, int height);

    void layoutCard(boolean changed, int left, int top, int right, int bottom);
}
