package zen;

/** How a MeasurableCard is measured (its onMeasure hands on here). */
public interface MeasureStrategy {
    void measure(int widthMeasureSpec, int heightMeasureSpec);
}
